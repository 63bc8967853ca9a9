/*
 * Reads the loadingPlaylist field from a given state and keeps no state itself.
 */
package tw.com.pelnenor.storytime.view.media.celebrity

internal object LoadingPlayListGetter {
    fun get(state: CelebrityPlaylistState) = state.loadingPlaylist
}
