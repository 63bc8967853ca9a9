/*
 * Collects the view model's queue and passes each emitted list to the fragment's adapter. The cast
 * throws ClassCastException if that adapter is not an AlbumStoryListAdapter.
 */
package tw.com.pelnenor.storytime.view.media.nowplaying

import kotlinx.coroutines.CoroutineScope
import tw.com.pelnenor.storytime.view.adapter.AlbumStoryListAdapter

internal class NowPlayingFragmentInitDataClosure1x1x2(private val fragment: NowPlayingFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.mQueueMediaItems.collect { value ->
            (fragment.albumStoryListAdapter as AlbumStoryListAdapter).refreshDataList(value)
        }
    }
}
