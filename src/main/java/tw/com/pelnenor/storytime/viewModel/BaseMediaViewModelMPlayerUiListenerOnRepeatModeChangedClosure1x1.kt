/*
 * Stores a repeat mode change on the view model; the mode is fixed at construction, so each change
 * needs its own instance.
 */
package tw.com.pelnenor.storytime.viewModel

import kotlinx.coroutines.CoroutineScope
import tw.com.pelnenor.storytime.media.state.PlayerRepeatMode

internal class BaseMediaViewModelMPlayerUiListenerOnRepeatModeChangedClosure1x1(
    private val model: BaseMediaViewModel,
    private val repeatMode: PlayerRepeatMode,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model._mPlayerRepeatMode.value = repeatMode
    }
}
