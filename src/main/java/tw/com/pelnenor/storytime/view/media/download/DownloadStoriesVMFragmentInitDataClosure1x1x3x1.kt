/*
 * Ignores the emitted story, which may be null, and calls updateSelectMediaItem so the highlight
 * is recomputed from the view model's current state.
 */
package tw.com.pelnenor.storytime.view.media.download

import kotlinx.coroutines.flow.FlowCollector
import tw.com.pelnenor.storytime.model.local.IncludeStoriesVO

internal class DownloadStoriesVMFragmentInitDataClosure1x1x3x1(private val vmFragment: DownloadStoriesVMFragment) : FlowCollector<IncludeStoriesVO?> {
    override suspend fun emit(vo: IncludeStoriesVO?) {
        vmFragment.updateSelectMediaItem()
    }
}
