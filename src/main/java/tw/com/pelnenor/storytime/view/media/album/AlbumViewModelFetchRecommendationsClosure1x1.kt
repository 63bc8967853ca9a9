/*
 * Folds a recommendations fetch result into album state, storing the raw Async request next to the
 * list that the view model derives from it.
 */
package tw.com.pelnenor.storytime.view.media.album

import com.airbnb.mvrx.Async
import tw.com.pelnenor.storytime.model.response.NewAlbumListResponse

internal class AlbumViewModelFetchRecommendationsClosure1x1(
    private val viewModel: AlbumViewModel
) : Function2<AlbumState, Async<NewAlbumListResponse>, AlbumState> {

    override fun invoke(
        state: AlbumState,
        response: Async<NewAlbumListResponse>
    ): AlbumState {
        // The current recommendations go to getRecommendations along with the response, so the new
        // list is computed from both.
        return state.copy(
            recommendations = viewModel.getRecommendations(
                response,
                state.recommendations
            ),
            fetchRecommendationsRequest = response
        )
    }

}
