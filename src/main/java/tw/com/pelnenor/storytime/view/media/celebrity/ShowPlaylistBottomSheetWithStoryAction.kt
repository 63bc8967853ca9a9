/*
 * Forwards a story to the one-argument showPlaylistBottomSheet overload, unlike
 * ShowPlaylistBottomSheetAction, which calls the overload that takes no story.
 */
package tw.com.pelnenor.storytime.view.media.celebrity

import tw.com.pelnenor.storytime.view.media.album.compose.state.StoryUiState

internal class ShowPlaylistBottomSheetWithStoryAction(
    private val viewModel: CelebrityPlaylistViewModel
) : (StoryUiState) -> Unit {
    override fun invoke(storyUiState: StoryUiState) {
        viewModel.showPlaylistBottomSheet(storyUiState)
    }
}
