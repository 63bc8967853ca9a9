/*
 * Starts two coroutines in the given scope: one runs the 1x1x1 block for this fragment, the other
 * collects the view model's mCurMediaItem into the 1x1x2x1 collector.
 */
package tw.com.pelnenor.storytime.view.media.download

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class DownloadPlaylistVMFragmentInitDataClosure1x1(
    private val fragment: DownloadPlaylistVMFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        scope.launch(block = DownloadPlaylistVMFragmentInitDataClosure1x1x1(fragment))
        scope.launch {
            fragment.viewModel.mCurMediaItem.collect(DownloadPlaylistVMFragmentInitDataClosure1x1x2x1(fragment))
        }
    }
}
