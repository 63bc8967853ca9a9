package tw.com.pelnenor.storytime.view.media.playlist

import timber.log.Timber

internal class PlaylistShareViewModelSubscribeAsyncClosure3x2(private val model: PlaylistShareViewModel) :
    (PlaylistShareState) -> Unit {
    // Each branch clears the pending share mode and stores the generated message for that mode
    override fun invoke(state: PlaylistShareState) {
        when(state.currentShareMode){
            PlaylistShareMode.CopyLink -> model.setState {
                copy(currentShareMode = null, copyLinkShareMessage = model.genShareMessage(state))
            }
            PlaylistShareMode.ShareLine -> model.setState {
                copy(currentShareMode = null, shareLineMessage = model.genShareMessage(state))
            }
            PlaylistShareMode.ShareMore -> model.setState {
                copy(currentShareMode = null, shareMoreMessage = model.genShareMessage(state))
            }
            else -> Timber.d("currentShareMode unknown ${state.currentShareMode}")
        }
    }
}
