/*
 * Reads the errors field from a given state and keeps no state itself.
 */
package tw.com.pelnenor.storytime.view.media.celebrity

internal object ErrorsGetter {
    fun get(state: CelebrityPlaylistState) = state.errors
}
