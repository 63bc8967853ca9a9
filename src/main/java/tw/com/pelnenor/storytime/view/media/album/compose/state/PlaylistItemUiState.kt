/*
 * Wraps one NewPlaylistResponse with the cover list, first cover and title ready for display, plus
 * a loading flag that PlaylistUiState switches by response id.
 */
package tw.com.pelnenor.storytime.view.media.album.compose.state

import java.io.Serializable

import tw.com.pelnenor.storytime.model.response.NewPlaylistResponse

data class PlaylistItemUiState(
    val response: NewPlaylistResponse,
    val covers: List<String>?,
    val coverUrl: String?,
    val albumTitle: String,
    val loading: Boolean = false
) : Serializable {
    companion object {
        fun create(response: NewPlaylistResponse): PlaylistItemUiState {
            return with(response) {
                PlaylistItemUiState(
                    response = response,
                    covers = cover,
                    coverUrl = cover?.firstOrNull(),
                    albumTitle = title.orEmpty(),
                    loading = false
                )
            }
        }
    }
}
