/*
 * Reducer that shows the playlist bottom sheet and records the captured story in
 * selectPlaylistStoryState, changing both fields in the same copy.
 */
package tw.com.pelnenor.storytime.view.media.album

import tw.com.pelnenor.storytime.view.media.album.compose.state.StoryUiState

internal class AlbumViewModelPrivateShowPlaylistBottomSheetClosure1x1(
    private val story: StoryUiState
) : Function1<AlbumState, AlbumState> {

    override fun invoke(state: AlbumState): AlbumState {
        return state.copy(
            displayPlaylistBottomSheet = true,
            selectPlaylistStoryState = story
        )
    }

}
