/*
 * Pushes a player state change into the view model; the state is captured at construction and
 * written only when the coroutine runs.
 */
package tw.com.pelnenor.storytime.viewModel

import kotlinx.coroutines.CoroutineScope
import tw.com.pelnenor.storytime.media.state.PlayerState

internal class BaseMediaViewModelMPlayerUiListenerOnPlayerStateChangedClosure1x1(
    private val model: BaseMediaViewModel,
    private val playerState: PlayerState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model._mPlayerState.value = playerState
    }
}
