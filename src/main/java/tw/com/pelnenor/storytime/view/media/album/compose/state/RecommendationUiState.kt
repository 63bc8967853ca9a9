/*
 * Card data for one recommended album, built from a NewAlbumResponse with each text field
 * defaulting to an empty string.
 */
package tw.com.pelnenor.storytime.view.media.album.compose.state

import java.io.Serializable

import tw.com.pelnenor.storytime.model.response.NewAlbumResponse

data class RecommendationUiState(
    val albumId: Int,
    val coverImageUrl: String,
    val title: String,
    val summary: String
) : Serializable {
    companion object {
        fun create(album: NewAlbumResponse): RecommendationUiState {
            return with(album) {
                RecommendationUiState(
                    albumId = id!!,
                    coverImageUrl = imagePath.orEmpty(),
                    title = title.orEmpty(),
                    summary = summary.orEmpty()
                )
            }

        }
    }
}
