/*
 * Reducer that returns a copy of album state whose story list has had hideAllMenu applied; other
 * fields keep their values.
 */
package tw.com.pelnenor.storytime.view.media.album

internal object AlbumViewModelHideAllStoriesMenuClosure : Function1<AlbumState, AlbumState> {

    override fun invoke(state: AlbumState): AlbumState {
        return state.copy(
            storyListState = state.storyListState.hideAllMenu()
        )
    }

}
