/*
 * Selects the save-favorite-playlists request flag from a favorite-playlists state.
 */
package tw.com.pelnenor.storytime.view.fragment.favoritePlaylists

private object PlaylistsSavedGetter : (FavoritePlaylistsState) -> Boolean {
    override fun invoke(state: FavoritePlaylistsState): Boolean =
        state.saveFavoritePlaylistsRequest
}
