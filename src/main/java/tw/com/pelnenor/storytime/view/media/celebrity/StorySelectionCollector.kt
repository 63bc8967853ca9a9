/*
 * Forwards each IncludeStoriesVO from a collected flow to the view model's updateSelectedStory, so
 * collect can target the view model directly.
 */
package tw.com.pelnenor.storytime.view.media.celebrity

import kotlinx.coroutines.flow.FlowCollector
import tw.com.pelnenor.storytime.model.local.IncludeStoriesVO

internal class StorySelectionCollector(private val viewModel: CelebrityPlaylistViewModel) : FlowCollector<IncludeStoriesVO> {
	override suspend fun emit(value : IncludeStoriesVO) = viewModel.updateSelectedStory(value)
}
