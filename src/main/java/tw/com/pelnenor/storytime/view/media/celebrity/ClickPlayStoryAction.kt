/*
 * Adapts clickPlayStory into a (StoryUiState) -> Unit value that forwards the clicked story to the
 * view model unchanged.
 */
package tw.com.pelnenor.storytime.view.media.celebrity

import tw.com.pelnenor.storytime.view.media.album.compose.state.StoryUiState

internal class ClickPlayStoryAction(
    private val viewModel: CelebrityPlaylistViewModel
) : (StoryUiState) -> Unit {
    override fun invoke(StoryUiState: StoryUiState) {
        viewModel.clickPlayStory(StoryUiState)
    }
}
