/*
 * Reducer that clears the selected story, hides the playlist bottom sheet and sets
 * downloadSuccessRequest to a toast with the add-to-playlist success string, read through the view
 * model's context.
 */
package tw.com.pelnenor.storytime.view.media.album

import tw.com.pelnenor.storytime.R

internal class AlbumViewModelSubscribeAsyncClosure7x1(
    private val viewModel: AlbumViewModel
) : (AlbumState) -> AlbumState {

    override fun invoke(state: AlbumState): AlbumState {
        return state.copy(
            selectPlaylistStoryState = null,
            downloadSuccessRequest = ToastRequest(
                message = viewModel.context.getString(R.string.add_playlist_success)
            ),
            displayPlaylistBottomSheet = false
        )
    }

}
