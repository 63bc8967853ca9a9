/*
 * Listener that forwards each new list of favorite playlists to the view model as a whole, without
 * altering it.
 */
package tw.com.pelnenor.storytime.view.fragment.favoritePlaylists

import tw.com.pelnenor.storytime.model.response.PlaylistResponse

private class FavoritePlaylistsChangesListener(
    private val viewModel: FavoritePlaylistsViewModel,
) : (List<PlaylistResponse>) -> Unit {
    override fun invoke(playlists: List<PlaylistResponse>) {
        viewModel.onFavoritePlaylistsChanges(playlists)
    }
}
