/*
 * Lets the no-argument showPlaylistBottomSheet be passed as a function value bound to one view
 * model.
 */
package tw.com.pelnenor.storytime.view.media.celebrity

internal class ShowPlaylistBottomSheetAction(
    private val viewModel: CelebrityPlaylistViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.showPlaylistBottomSheet()
    }
}
