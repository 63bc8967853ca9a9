/*
 * Forwards a Boolean toggle value unchanged to the view model's onShareEnableChanged.
 */
package tw.com.pelnenor.storytime.view.media.playlist

internal class PlaylistShareBottomSheetFragmentOnCreateViewClosure1x1x3(private val viewModel: PlaylistShareViewModel) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean): Unit = viewModel.onShareEnableChanged(enabled)
}
