/*
 * Reducer that clears the selected playlist story, hides the playlist bottom sheet and records the
 * captured error request in errors, all in one copy.
 */
package tw.com.pelnenor.storytime.view.media.album

import tw.com.pelnenor.storytime.extensions.upsert

internal class AlbumViewModelSubscribeAsyncClosure6x1(
    private val errorMessageRequest: ErrorMessageRequest
) : Function1<AlbumState, AlbumState> {

    override fun invoke(state: AlbumState): AlbumState {
        // upsert receives an equality predicate and the same request as its element, so equals
        // decides both which existing entry matches and what is inserted.
        return state.copy(
            selectPlaylistStoryState = null,
            displayPlaylistBottomSheet = false,
            errors = state.errors.upsert(
                predicate = { it == errorMessageRequest },
                element = errorMessageRequest
            )
        )
    }

}
