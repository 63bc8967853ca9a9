/*
 * Click callback that opens the playlist share warning screen through the fragment's action
 * interactor and then consumes the share request in the view model.
 */
package tw.com.pelnenor.storytime.view.media.playlist

import tw.com.pelnenor.storytime.constants.Constant

internal class PlaylistShareBottomSheetFragmentOnCreateViewClosure1x1x7(
    private val fragment: PlaylistShareBottomSheetFragment,
    private val viewModel: PlaylistShareViewModel
) : () -> Unit {
    override fun invoke() {
        // requireActivity throws IllegalStateException if the fragment is no longer attached when
        // this runs.
        fragment.actionInteractor.onActionIntent(fragment.requireActivity(), Constant.ScreenFeature.VIEW_USER_PLAYLIST_SHARE_WARNING)
        viewModel.consumeShareRequest()
    }
}
