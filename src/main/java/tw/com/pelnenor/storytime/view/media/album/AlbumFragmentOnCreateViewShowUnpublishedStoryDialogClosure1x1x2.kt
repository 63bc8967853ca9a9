/*
 * Property reference to AlbumState.showUnpublishedStoryDialog, a nullable AlertRequest whose
 * presence alone decides whether the alert shows.
 */
package tw.com.pelnenor.storytime.view.media.album

import kotlin.jvm.internal.PropertyReference1Impl

internal object AlbumFragmentOnCreateViewShowUnpublishedStoryDialogClosure1x1x2 : PropertyReference1Impl(AlbumState::class.java, "showUnpublishedStoryDialog", "getShowUnpublishedStoryDialog()Ltw/com/pelnenor/storytime/view/media/album/AlertRequest;", 0) {
    public override fun get(receiver: Any?): Any? {
        // Null passes through unchanged and means no alert; the cast throws for non-AlbumState
        // receivers.
        return (receiver as AlbumState).showUnpublishedStoryDialog
    }
}
