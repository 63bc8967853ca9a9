package tw.com.pelnenor.storytime.view.media.album

import tw.com.pelnenor.storytime.model.response.NewAlbumResponse

// The albums recommended beside the current album
data class RecommendationListUiState(
    val contents: List<NewAlbumResponse>? = null
)
