/*
 * Forwards the story whose more action was tapped to the view model's clickStoryMore handler.
 */
package tw.com.pelnenor.storytime.view.media.album

import tw.com.pelnenor.storytime.view.media.album.compose.state.StoryUiState

internal class AlbumFragmentOnCreateViewClosure1x1x2x4(
    private val viewModel: AlbumViewModel,
) : (StoryUiState) -> Unit {
    override fun invoke(story: StoryUiState) {
        viewModel.clickStoryMore(story)
    }
}
