/*
 * Records the captured playback position, a Long, into the view model's position holder when
 * invoked, replacing any earlier value without comparison.
 */
package tw.com.pelnenor.storytime.viewModel

import kotlinx.coroutines.CoroutineScope

internal class BaseMediaViewModelMPlayerUiListenerOnPlayerTimePositionChangedClosure1x1(
    private val model: BaseMediaViewModel,
    private val currentPlayTimePosition: Long,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model._mCurPlayerTimePosition.value = currentPlayTimePosition
    }
}
