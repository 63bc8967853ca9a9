/*
 * Singleton callback that accepts a RecommendationUiState, ignores it, and has no side effects.
 */
package tw.com.pelnenor.storytime.view.media.album.compose

import tw.com.pelnenor.storytime.view.media.album.compose.state.RecommendationUiState

object AlbumScreenAlbumScreenPreviewClosure5: (RecommendationUiState) -> Unit {
    override fun invoke(it: RecommendationUiState) {
    }
}
