/*
 * Reads the pageLoading field from a given state and keeps no state itself.
 */
package tw.com.pelnenor.storytime.view.media.celebrity

internal object PageLoadingGetter {
    fun get(state: CelebrityPlaylistState) = state.pageLoading
}
