/*
 * Property reference to AlbumState.showInputDialog, which gates the playlist name input dialog.
 */
package tw.com.pelnenor.storytime.view.media.album

import kotlin.jvm.internal.PropertyReference1Impl

internal object AlbumFragmentOnCreateViewShowInputDialogClosure1x1x2 : PropertyReference1Impl(AlbumState::class.java, "showInputDialog", "getShowInputDialog()Z", 0) {
    public override fun get(receiver: Any?): Any? {
        // The Boolean is boxed as Any?; a receiver of another type makes the cast throw.
        return (receiver as AlbumState).showInputDialog
    }
}
