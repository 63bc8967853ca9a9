/*
 * Collects mPlayerState and calls updateSelectMediaItem on every state, which reads the current
 * value itself instead of using the emitted one.
 */
package tw.com.pelnenor.storytime.view.media.download

import kotlinx.coroutines.CoroutineScope

internal class DownloadStoriesVMFragmentInitDataClosure1x1x2(
    private val vmFragment: DownloadStoriesVMFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        vmFragment.viewModel.mPlayerState.collect { state ->
            vmFragment.updateSelectMediaItem()
        }
    }
}
