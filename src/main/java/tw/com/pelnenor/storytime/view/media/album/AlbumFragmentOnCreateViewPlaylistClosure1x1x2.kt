/*
 * Property reference to AlbumState.playlist, whose PlaylistUiState may be null and is passed to
 * the bottom sheet.
 */
package tw.com.pelnenor.storytime.view.media.album

import kotlin.jvm.internal.PropertyReference1Impl

internal object AlbumFragmentOnCreateViewPlaylistClosure1x1x2 : PropertyReference1Impl(AlbumState::class.java, "playlist", "getPlaylist()Ltw/com/pelnenor/storytime/view/media/album/compose/state/PlaylistUiState;", 0) {
    public override fun get(receiver: Any?): Any? {
        // A null playlist is returned as null; only the cast to AlbumState can throw here.
        return (receiver as AlbumState).playlist
    }
}
