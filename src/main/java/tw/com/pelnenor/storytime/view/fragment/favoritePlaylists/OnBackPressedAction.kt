/*
 * Exposes the view model's back-press handling as a no-argument callback.
 */
package tw.com.pelnenor.storytime.view.fragment.favoritePlaylists

private class OnBackPressedAction(
    private val viewModel: FavoritePlaylistsViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.onBackPressed()
    }
}
