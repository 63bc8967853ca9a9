/*
 * Collects player state changes and refreshes the selected media item on each one; the emitted
 * state value itself is not used.
 */
package tw.com.pelnenor.storytime.view.media.nowplaying

import kotlinx.coroutines.CoroutineScope

internal class NowPlayingFragmentInitDataClosure1x1x4(private val fragment: NowPlayingFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.mPlayerState.collect {
            fragment.updateSelectMediaItem()
        }
    }
}
