/*
 * Callback that tells the view model the pending share-enable alert request has been handled.
 */
package tw.com.pelnenor.storytime.view.media.playlist

internal class PlaylistShareBottomSheetFragmentSetupShareEnableAlertClosure(private val viewModel: PlaylistShareViewModel) : () -> Unit {
    override fun invoke(): Unit = viewModel.consumeAlertRequest()
}
