/*
 * Passes each edited playlist title string straight to the view model's title update.
 */
package tw.com.pelnenor.storytime.view.media.album

internal class AlbumFragmentOnCreateViewClosure1x1x2x20(
    private val viewModel: AlbumViewModel,
) : (String) -> Unit {
    override fun invoke(title: String) {
        viewModel.updatePlaylistTitle(title)
    }
}
