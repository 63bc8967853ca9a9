/*
 * Callback that reports the start of a drag to the view model.
 */
package tw.com.pelnenor.storytime.view.fragment.favoritePlaylists

private class DragStartAction(
    private val viewModel: FavoritePlaylistsViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.onDragStart()
    }
}
