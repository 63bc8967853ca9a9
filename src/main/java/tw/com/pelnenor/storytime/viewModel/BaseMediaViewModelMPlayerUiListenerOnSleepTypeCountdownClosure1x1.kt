/*
 * Publishes a countdown value in seconds to the view model; the number is fixed at construction,
 * so each update needs a new instance.
 */
package tw.com.pelnenor.storytime.viewModel

import kotlinx.coroutines.CoroutineScope

internal class BaseMediaViewModelMPlayerUiListenerOnSleepTypeCountdownClosure1x1(
    private val model: BaseMediaViewModel,
    private val second: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model._mSleepTypeCountdownSecondTime.value = second
    }
}
