/*
 * Selects the list of current favorite playlists held by a favorite-playlists state, returning it
 * as is.
 */
package tw.com.pelnenor.storytime.view.fragment.favoritePlaylists

import tw.com.pelnenor.storytime.model.response.PlaylistResponse

private object CurFavoritesPlaylistsGetter : (FavoritePlaylistsState) -> List<PlaylistResponse>? {
    override fun invoke(state: FavoritePlaylistsState): List<PlaylistResponse>? =
        state.curFavoritesPlaylists
}
