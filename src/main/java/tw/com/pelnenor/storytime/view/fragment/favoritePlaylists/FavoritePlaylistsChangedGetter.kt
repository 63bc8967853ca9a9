/*
 * Selects from a favorite-playlists state whether its favorite playlists have changed.
 */
package tw.com.pelnenor.storytime.view.fragment.favoritePlaylists

private object FavoritePlaylistsChangedGetter : (FavoritePlaylistsState) -> Boolean {
    override fun invoke(state: FavoritePlaylistsState): Boolean =
        state.isFavoritePlaylistsChanged
}
