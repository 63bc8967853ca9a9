/*
 * Suspend block that collects the view model's current-item flow into a CurrentItemCollector bound
 * to the fragment.
 */
package tw.com.pelnenor.storytime.view.media.record

import kotlinx.coroutines.CoroutineScope

internal class HistoryFragmentInitDataClosure1x1x2(val fragment: HistoryFragment) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.mCurMediaItem.collect(CurrentItemCollector(fragment))
    }
}
