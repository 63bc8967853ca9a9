/*
 * Callback that turns sharing on by calling the view model's onShareEnableChanged with true.
 */
package tw.com.pelnenor.storytime.view.media.playlist

internal class PlaylistShareBottomSheetFragmentSetupShareEnableAlertClosure2(private val viewModel: PlaylistShareViewModel) : () -> Unit {
    override fun invoke(): Unit = viewModel.onShareEnableChanged(true)
}
