/*
 * Reducer that copies AlbumState, replacing storyListState with what updateMenuExpanded returns
 * for the captured story; all other fields carry over unchanged.
 */
package tw.com.pelnenor.storytime.view.media.album

import kotlin.jvm.functions.Function1
import tw.com.pelnenor.storytime.view.media.album.compose.state.StoryUiState

internal class AlbumViewModelClickStoryMoreClosure1x1(
    private val story: StoryUiState
) : Function1<AlbumState, AlbumState> {
    override fun invoke(state: AlbumState) = state.copy(
        storyListState = state.storyListState.updateMenuExpanded(story)
    )
}
