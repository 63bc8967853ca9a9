/*
 * Adapts postDownloadStory into a (StoryUiState) -> Unit value, so callers hold one object instead
 * of a lambda.
 */
package tw.com.pelnenor.storytime.view.media.celebrity

import tw.com.pelnenor.storytime.view.media.album.compose.state.StoryUiState

internal class PostDownloadStoryAction(
    private val viewModel: CelebrityPlaylistViewModel
) : (StoryUiState) -> Unit {
    override fun invoke(state: StoryUiState) {
        viewModel.postDownloadStory(state)
    }
}
