/*
 * Callback that makes the same view model consume call as the remember-save request action.
 */
package tw.com.pelnenor.storytime.view.fragment.favoritePlaylists

private class ConsumeRememberSaveRequestAfterSaveAction(
    private val viewModel: FavoritePlaylistsViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.consumeRememberSaveFavoritePlaylistsRequest()
    }
}
