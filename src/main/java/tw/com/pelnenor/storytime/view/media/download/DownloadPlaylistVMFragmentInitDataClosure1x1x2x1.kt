/*
 * Flow collector that ignores the emitted story item and, on each emission, has the fragment
 * recompute its playing-story highlight from view model state.
 */
package tw.com.pelnenor.storytime.view.media.download

import kotlinx.coroutines.flow.FlowCollector
import tw.com.pelnenor.storytime.model.local.IncludeStoriesVO

internal class DownloadPlaylistVMFragmentInitDataClosure1x1x2x1(
    private val fragment: DownloadPlaylistVMFragment,
) : FlowCollector<IncludeStoriesVO?> {

    override suspend fun emit(value: IncludeStoriesVO?) {
        fragment.updateSelectMediaItem()
    }

}
