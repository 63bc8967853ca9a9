/*
 * Opens the album for a selected recommendation by passing its UI state to the view model's
 * gotoAlbum.
 */
package tw.com.pelnenor.storytime.view.media.album

import tw.com.pelnenor.storytime.view.media.album.compose.state.RecommendationUiState

internal class AlbumFragmentOnCreateViewClosure1x1x2x3(
    private val viewModel: AlbumViewModel,
) : (RecommendationUiState) -> Unit {
    override fun invoke(recommendation: RecommendationUiState) {
        viewModel.gotoAlbum(recommendation)
    }
}
