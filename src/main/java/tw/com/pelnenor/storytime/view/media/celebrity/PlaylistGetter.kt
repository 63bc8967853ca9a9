/*
 * Reads the playlist field from a given state and keeps no state itself.
 */
package tw.com.pelnenor.storytime.view.media.celebrity

internal object PlaylistGetter {
    fun get(state: CelebrityPlaylistState) = state.playlist
}
