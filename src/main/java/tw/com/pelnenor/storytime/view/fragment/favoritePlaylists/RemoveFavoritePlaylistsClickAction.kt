/*
 * Callback that passes a clicked playlist's index and the playlist itself to the view model's
 * remove-favorite handler, in that order.
 */
package tw.com.pelnenor.storytime.view.fragment.favoritePlaylists

import tw.com.pelnenor.storytime.model.response.PlaylistResponse

private class RemoveFavoritePlaylistsClickAction(
    private val viewModel: FavoritePlaylistsViewModel,
) : (Int, PlaylistResponse) -> Unit {
    override fun invoke(index: Int, playlist: PlaylistResponse) {
        viewModel.onRemoveFavoritePlaylistsClick(index, playlist)
    }
}
