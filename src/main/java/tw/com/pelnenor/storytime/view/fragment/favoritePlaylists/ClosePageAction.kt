/*
 * Callback that asks the view model to close the favorite playlists page.
 */
package tw.com.pelnenor.storytime.view.fragment.favoritePlaylists

private class ClosePageAction(
    private val viewModel: FavoritePlaylistsViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.closePage()
    }
}
