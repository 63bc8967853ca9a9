/*
 * Reducer that rebuilds storyListState from the captured stories, player state and
 * recommendations. It passes only the id of the now-playing item, or null when none is set. It
 * marks downloaded stories by collecting the download service's cached ids into a set, so repeated
 * ids count once.
 */
package tw.com.pelnenor.storytime.view.media.album

import kotlin.jvm.functions.Function1
import tw.com.pelnenor.storytime.media.state.PlayerState
import tw.com.pelnenor.storytime.model.local.IncludeStoriesVO
import tw.com.pelnenor.storytime.model.response.NewAlbumResponse
import tw.com.pelnenor.storytime.view.media.album.compose.state.StoryListUiState

internal class AlbumViewModelClosure7x1(
    private val viewModel: AlbumViewModel,
    private val stories: List<IncludeStoriesVO>,
    private val currentPlayMedia: IncludeStoriesVO?,
    private val playerState: PlayerState,
    private val recommendations: List<NewAlbumResponse>?
) : Function1<AlbumState, AlbumState> {
    override fun invoke(state: AlbumState) = state.copy(
        storyListState = StoryListUiState.create(
            viewModel.context,
            stories,
            currentPlayMedia?.id,
            playerState,
            viewModel.downloadService.cacheDownloadStoryList.map {
                // Every cached download must have a non-null id, because !! throws on a null one.
                // A null recommendations list is passed on as empty.
                it.id!!
            }.toSet(),
            recommendations.orEmpty()
        )
    )
}
