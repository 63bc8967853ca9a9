/*
 * Keeps the ordered list of playlist item states and returns a changed copy for each update
 * instead of editing this one. Items are found by response id, both when merging a fetched
 * PlaylistDataResponse and when switching one item's loading flag on or off.
 */
package tw.com.pelnenor.storytime.view.media.album.compose.state

import java.io.Serializable

import tw.com.pelnenor.storytime.extensions.upsert
import tw.com.pelnenor.storytime.model.response.NewPlaylistResponse
import tw.com.pelnenor.storytime.model.response.PlaylistDataResponse

data class PlaylistUiState(
    val playlist: List<PlaylistItemUiState>
) : Serializable {
    fun upsert(response: PlaylistDataResponse): PlaylistUiState {
        // data must be non-null; a null throws NullPointerException before the list is touched.
        val childResponse = response.data!!
        val state = PlaylistItemUiState.create(childResponse)
        return copy(
            playlist = playlist.upsert(state) { it.response.id == state.response.id }
        )
    }

    fun updateIsLoading(id: Int): PlaylistUiState {
        return copy(
            playlist = playlist.map {
                // An id that matches no item leaves every item unchanged; every item with that id
                // is flagged.
                if (it.response.id == id) {
                    it.copy(loading = true)
                } else {
                    it
                }
            }
        )
    }

    fun updateLoaded(id: Int): PlaylistUiState {
        return copy(
            playlist = playlist.map {
                if (it.response.id == id) {
                    it.copy(loading = false)
                } else {
                    it
                }
            }
        )
    }

    companion object {
        fun create(response: List<NewPlaylistResponse>?): PlaylistUiState {
            return PlaylistUiState(
                playlist = response
                    ?.map { PlaylistItemUiState.create(it) }
                    .orEmpty()
            )
        }
    }
}
