/*
 * Copies a full snapshot of the media controller's state into the view model's holders in one
 * pass, so the current item, queue, state, speed, repeat mode and position agree with the
 * controller together.
 */
package tw.com.pelnenor.storytime.viewModel

import kotlinx.coroutines.CoroutineScope
import tw.com.pelnenor.storytime.media.base.MediaControllerInterface

internal class BaseMediaViewModelMPlayerUiListenerOnConnectedClosure1x1(
    private val model: BaseMediaViewModel,
    private val mediaController: MediaControllerInterface,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Each value is read from the controller when the coroutine runs, not when this object is
        // built.
        model._mCurMediaItem.value = mediaController.mCurMediaItem
        model._mQueueMediaItems.value = mediaController.mMediaItems
        model._mPlayerState.value = mediaController.mPlayerState
        model._mPlayerSpeed.value = mediaController.mPlayerSpeed
        model._mPlayerRepeatMode.value = mediaController.mPlayerRepeatMode
        model._mCurPlayerTimePosition.value = mediaController.mPlayerPositionTime
    }
}
