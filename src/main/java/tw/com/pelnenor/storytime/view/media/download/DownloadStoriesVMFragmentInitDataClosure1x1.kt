/*
 * Launches three concurrent child coroutines in the given scope, each bound to the same fragment:
 * two run separate closures and the third collects the view model's mCurMediaItem.
 */
package tw.com.pelnenor.storytime.view.media.download

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class DownloadStoriesVMFragmentInitDataClosure1x1(private val fragment: DownloadStoriesVMFragment) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Launching does not wait, so invoke returns once all three are started.
        scope.launch(block = DownloadStoriesVMFragmentInitDataClosure1x1x1(fragment))
        scope.launch(block = DownloadStoriesVMFragmentInitDataClosure1x1x2(fragment))
        // Collects the current media item for as long as the scope lives
        scope.launch {
            fragment.viewModel.mCurMediaItem.collect(DownloadStoriesVMFragmentInitDataClosure1x1x3x1(fragment))
        }
    }
}
