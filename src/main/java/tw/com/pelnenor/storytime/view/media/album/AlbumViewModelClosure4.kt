/*
 * Singleton property reference to AlbumState.currentPlayMedia, typed IncludeStoriesVO by its
 * getter signature; get casts the receiver to AlbumState.
 */
package tw.com.pelnenor.storytime.view.media.album

import kotlin.jvm.internal.PropertyReference1Impl

internal object AlbumViewModelClosure4 : PropertyReference1Impl(
    AlbumState::class.java,
    "currentPlayMedia",
    "getCurrentPlayMedia()Ltw/com/pelnenor/storytime/model/local/IncludeStoriesVO;",
    0
) {
    override fun get(receiver: Any?) = (receiver as AlbumState).currentPlayMedia
}
