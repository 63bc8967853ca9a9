/*
 * Callback that tells the view model to consume its remember-save favorite playlists request.
 */
package tw.com.pelnenor.storytime.view.fragment.favoritePlaylists

private class ConsumeRememberSaveRequestAction(
    private val viewModel: FavoritePlaylistsViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.consumeRememberSaveFavoritePlaylistsRequest()
    }
}
