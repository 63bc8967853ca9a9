/*
 * Reducer that sets displayPlaylistBottomSheet to false; unlike the add-to-playlist reducers, it
 * leaves selectPlaylistStoryState as it is.
 */
package tw.com.pelnenor.storytime.view.media.album

internal object AlbumViewModelHidePlaylistBottomSheetClosure : Function1<AlbumState, AlbumState> {

    override fun invoke(state: AlbumState): AlbumState {
        return state.copy(
            displayPlaylistBottomSheet = false
        )
    }

}
