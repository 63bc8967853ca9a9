/*
 * Reads the page back-press request flag out of a favorite-playlists state.
 */
package tw.com.pelnenor.storytime.view.fragment.favoritePlaylists

private object ClosePageRequestGetter : (FavoritePlaylistsState) -> Boolean {
    override fun invoke(state: FavoritePlaylistsState): Boolean = state.pageBackPressRequest
}
