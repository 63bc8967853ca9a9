/*
 * Starts the now-playing screen's data observers. Called with a coroutine scope, it launches seven
 * sibling coroutines that all share the same fragment: six come from companion closure classes and
 * one watches the sleep timer state.
 */
package tw.com.pelnenor.storytime.view.media.nowplaying

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import tw.com.pelnenor.storytime.media.state.SleepType

internal class NowPlayingFragmentInitDataClosure1x1(
    private val fragment: NowPlayingFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // launch returns at once, so invoke finishes right away while each coroutine keeps running
        // until it ends or the scope is cancelled.
        scope.launch(block = NowPlayingFragmentInitDataClosure1x1x1(fragment))
        scope.launch(block = NowPlayingFragmentInitDataClosure1x1x2(fragment))
        scope.launch(block = NowPlayingFragmentInitDataClosure1x1x3(fragment))
        scope.launch(block = NowPlayingFragmentInitDataClosure1x1x4(fragment))
        scope.launch(block = NowPlayingFragmentInitDataClosure1x1x5(fragment))
        scope.launch(block = NowPlayingFragmentInitDataClosure1x1x6(fragment))
        scope.launch {
            // Highlights the timer icon while a sleep timer is active
            fragment.viewModel.mSleepType.collect { type ->
                fragment.binding.layoutNowPlayingLarge.imgNowPlayingLargeTimer.isSelected = type != SleepType.None
            }
        }
    }
}
