/*
 * Adapts updatePlaylistTitle into a (String) -> Unit value that forwards the title as given.
 */
package tw.com.pelnenor.storytime.view.media.celebrity

internal class UpdatePlaylistTitleAction(
    private val viewModel: CelebrityPlaylistViewModel
) : (String) -> Unit {
    override fun invoke(title: String) {
        viewModel.updatePlaylistTitle(title)
    }
}
