/*
 * Lets closeUnpublishedStoryDialog be passed around as a no-argument function value bound to one
 * view model.
 */
package tw.com.pelnenor.storytime.view.media.celebrity

internal class CloseUnpublishedStoryDialogAction(
    private val viewModel: CelebrityPlaylistViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.closeUnpublishedStoryDialog()
    }
}
