/*
 * Property reference to AlbumState.albumUiState, which supplies the album screen data and the
 * input dialog placeholder.
 */
package tw.com.pelnenor.storytime.view.media.album

import kotlin.jvm.internal.PropertyReference1Impl

internal object AlbumFragmentOnCreateViewUiStateClosure1x1x2 : PropertyReference1Impl(AlbumState::class.java, "albumUiState", "getAlbumUiState()Ltw/com/pelnenor/storytime/view/media/album/compose/state/AlbumUiState;", 0) {
    public override fun get(receiver: Any?): Any? {
        // Returns the AlbumUiState unchanged; the cast throws if the receiver is not an
        // AlbumState.
        return (receiver as AlbumState).albumUiState
    }
}
