/*
 * Writes the captured playback speed into the view model when invoked; the value is stored without
 * any range check.
 */
package tw.com.pelnenor.storytime.viewModel

import kotlinx.coroutines.CoroutineScope

internal class BaseMediaViewModelMPlayerUiListenerOnPlayerSpeedChangedClosure1x1(
    private val model: BaseMediaViewModel,
    private val speed: Float,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model._mPlayerSpeed.value = speed
    }
}
