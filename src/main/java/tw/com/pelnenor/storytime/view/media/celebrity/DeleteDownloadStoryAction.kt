/*
 * Adapts the view model's deleteDownloadStory into a (StoryUiState) -> Unit value that passes each
 * story through unchanged.
 */
package tw.com.pelnenor.storytime.view.media.celebrity

import tw.com.pelnenor.storytime.view.media.album.compose.state.StoryUiState

internal class DeleteDownloadStoryAction(
    private val viewModel: CelebrityPlaylistViewModel
) : (StoryUiState) -> Unit {
    override fun invoke(storyUiSate: StoryUiState) {
        viewModel.deleteDownloadStory(storyUiSate)
    }
}
