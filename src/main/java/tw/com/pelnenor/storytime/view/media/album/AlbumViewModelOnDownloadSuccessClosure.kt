/*
 * Reducer that passes the captured story value to the story list's updateDownloadSuccess and
 * stores the returned list as storyListState in a copy of the state.
 */
package tw.com.pelnenor.storytime.view.media.album

import tw.com.pelnenor.storytime.model.local.IncludeStoriesVO

internal class AlbumViewModelOnDownloadSuccessClosure(
    private val includeStoriesVO: IncludeStoriesVO
) : Function1<AlbumState, AlbumState> {

    override fun invoke(state: AlbumState): AlbumState {
        return state.copy(
            storyListState = state.storyListState.updateDownloadSuccess(includeStoriesVO)
        )
    }

}
