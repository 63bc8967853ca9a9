/*
 * Turns a state snapshot's pending share mode into one share request filled with the view model's
 * generated message, and only logs other modes.
 */
package tw.com.pelnenor.storytime.view.media.playlist

import timber.log.Timber

internal class PlaylistShareViewModelSubscribeAsyncClosure3x2(private val model: PlaylistShareViewModel) :
    (PlaylistShareState) -> Unit {
    // Each branch clears the pending share mode and stores the generated message for that mode
    override fun invoke(state: PlaylistShareState) {
        // A null currentShareMode also falls to the else branch, so state is left unchanged.
        when(state.currentShareMode){
            PlaylistShareMode.CopyLink -> model.updateState {
                // The message is built from the snapshot passed to invoke, not from the receiver
                // that copy runs on.
                copy(currentShareMode = null, copyLinkRequest = model.genShareMessage(state))
            }
            PlaylistShareMode.ShareLine -> model.updateState {
                copy(currentShareMode = null, shareLineRequest = model.genShareMessage(state))
            }
            PlaylistShareMode.ShareMore -> model.updateState {
                copy(currentShareMode = null, shareMoreRequest = model.genShareMessage(state))
            }
            else -> Timber.d("currentShareMode unknown ${state.currentShareMode}")
        }
    }
}
