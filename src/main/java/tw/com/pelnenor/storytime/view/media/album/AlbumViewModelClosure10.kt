/*
 * Singleton property reference to AlbumState.fetchPlaylist, the Async that
 * AlbumViewModelFetchPlaylistClosure1x1 stores; get casts the receiver to AlbumState.
 */
package tw.com.pelnenor.storytime.view.media.album

import kotlin.jvm.internal.PropertyReference1Impl

internal object AlbumViewModelClosure10 : PropertyReference1Impl(
    AlbumState::class.java,
    "fetchPlaylist",
    "getFetchPlaylist()Lcom/airbnb/mvrx/Async;",
    0
) {
    override fun get(receiver: Any?) = (receiver as AlbumState).fetchPlaylist
}
