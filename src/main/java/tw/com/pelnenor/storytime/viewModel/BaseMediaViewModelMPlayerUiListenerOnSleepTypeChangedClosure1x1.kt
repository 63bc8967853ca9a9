/*
 * Writes the captured sleep type into the view model's sleep type holder when the coroutine runs,
 * overwriting the previous value.
 */
package tw.com.pelnenor.storytime.viewModel

import kotlinx.coroutines.CoroutineScope
import tw.com.pelnenor.storytime.media.state.SleepType

internal class BaseMediaViewModelMPlayerUiListenerOnSleepTypeChangedClosure1x1(
    private val model: BaseMediaViewModel,
    private val timerMode: SleepType,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model._mSleepType.value = timerMode
    }
}
