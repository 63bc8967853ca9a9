/*
 * Callback that forwards a save favorite playlists click to the view model.
 */
package tw.com.pelnenor.storytime.view.fragment.favoritePlaylists

private class SaveFavoritePlaylistsClickAction(
    private val viewModel: FavoritePlaylistsViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.onSaveFavoritePlaylistsClick()
    }
}
