/*
 * Flow collector that ignores each emitted current item and only asks the fragment to refresh its
 * highlighted story.
 */
package tw.com.pelnenor.storytime.view.media.record

import kotlinx.coroutines.flow.FlowCollector
import tw.com.pelnenor.storytime.model.local.IncludeStoriesVO

internal class CurrentItemCollector(
    val fragment: HistoryFragment
) : FlowCollector<IncludeStoriesVO?> {
    override suspend fun emit(value: IncludeStoriesVO?) = fragment.updateSelectMediaItem()
}
