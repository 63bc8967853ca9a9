/*
 * Reducer that replaces stories and uiState from the captured NewAlbumResponse and passes the view
 * model's featureShareEnable flag into AlbumUiState.create; the flag is read when invoke runs, not
 * when the reducer is built.
 */
package tw.com.pelnenor.storytime.view.media.album

import kotlin.jvm.functions.Function1
import tw.com.pelnenor.storytime.model.local.IncludeStoriesVO
import tw.com.pelnenor.storytime.model.response.NewAlbumResponse
import tw.com.pelnenor.storytime.view.media.album.compose.state.AlbumUiState

internal class AlbumViewModelClosure2x1(
    private val response: NewAlbumResponse,
    private val viewModel: AlbumViewModel
) : Function1<AlbumState, AlbumState> {
    override fun invoke(state: AlbumState) = state.copy(
        stories = IncludeStoriesVO.createIncludeStoryList(response),
        uiState = AlbumUiState.create(response, viewModel.featureConfig.featureShareEnable)
    )
}
