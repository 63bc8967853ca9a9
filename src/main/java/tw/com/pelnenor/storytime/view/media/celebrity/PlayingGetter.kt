/*
 * Reads the playing field from a given state and keeps no state itself.
 */
package tw.com.pelnenor.storytime.view.media.celebrity

internal object PlayingGetter {
    fun get(state: CelebrityPlaylistState) = state.playing
}
