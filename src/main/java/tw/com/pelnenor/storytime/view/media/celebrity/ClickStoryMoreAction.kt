/*
 * Adapts clickStoryMore into a (StoryUiState) -> Unit value that forwards the story to the view
 * model unchanged.
 */
package tw.com.pelnenor.storytime.view.media.celebrity

import tw.com.pelnenor.storytime.view.media.album.compose.state.StoryUiState

internal class ClickStoryMoreAction(
    private val viewModel: CelebrityPlaylistViewModel
) : (StoryUiState) -> Unit {
    override fun invoke(storyUiSate: StoryUiState) {
        viewModel.clickStoryMore(storyUiSate)
    }
}
