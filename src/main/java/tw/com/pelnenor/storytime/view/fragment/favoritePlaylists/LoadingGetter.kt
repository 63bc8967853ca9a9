/*
 * Selects the general loading flag from a favorite-playlists state.
 */
package tw.com.pelnenor.storytime.view.fragment.favoritePlaylists

private object LoadingGetter : (FavoritePlaylistsState) -> Boolean {
    override fun invoke(state: FavoritePlaylistsState): Boolean = state.isLoading
}
