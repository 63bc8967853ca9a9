/*
 * Forwards each repeat mode emitted by the view model to the fragment's updateRepeatMode, until
 * the flow ends or the coroutine is cancelled.
 */
package tw.com.pelnenor.storytime.view.media.nowplaying

import kotlinx.coroutines.CoroutineScope

internal class NowPlayingFragmentInitDataClosure1x1x5(private val fragment: NowPlayingFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.mPlayerRepeatMode.collect { value ->
            fragment.updateRepeatMode(value)
        }
    }
}
