/*
 * No-argument click callback that forwards to the view model's onShareMoreClick.
 */
package tw.com.pelnenor.storytime.view.media.playlist

internal class PlaylistShareBottomSheetFragmentOnCreateViewClosure1x1x6(private val viewModel: PlaylistShareViewModel) : () -> Unit {
    override fun invoke(): Unit = viewModel.onShareMoreClick()
}
