/*
 * Selects the initial-loading flag from a favorite-playlists state.
 */
package tw.com.pelnenor.storytime.view.fragment.favoritePlaylists

private object InitLoadingGetter : (FavoritePlaylistsState) -> Boolean {
    override fun invoke(state: FavoritePlaylistsState): Boolean = state.isInitLoading
}
