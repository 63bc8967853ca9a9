/*
 * Holds the album page's state for a Mavericks view model: the album id, raw server data, UI
 * models for the album, story list and playlist, one-off request objects, page flags, errors and
 * the status of each network call. An instance starts from the screen's argument Bundle, and later
 * states are copies of it.
 */
package tw.com.pelnenor.storytime.view.media.album

import android.os.Bundle
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import tw.com.pelnenor.storytime.media.state.PlayerState
import tw.com.pelnenor.storytime.model.local.IncludeStoriesVO
import tw.com.pelnenor.storytime.model.response.AlbumResponse
import tw.com.pelnenor.storytime.model.response.AllPlaylistResponse
import tw.com.pelnenor.storytime.model.response.NewAlbumListResponse
import tw.com.pelnenor.storytime.model.response.NewAlbumResponse
import tw.com.pelnenor.storytime.model.response.PlaylistDataResponse
import tw.com.pelnenor.storytime.view.media.album.compose.state.AlbumUiState
import tw.com.pelnenor.storytime.view.media.album.compose.state.PlaylistUiState
import tw.com.pelnenor.storytime.view.media.album.compose.state.StoryListUiState
import tw.com.pelnenor.storytime.view.media.album.compose.state.StoryUiState

/**
 * Only albumId is required. Every other field has a default: null, false, an empty list, an empty
 * UI model or Uninitialized. So a new state is valid before any data arrives, and an Async field
 * stays Uninitialized until its request is started.
 */
data class AlbumState(
    val albumId: Int,
    val rawAlbumResponse: NewAlbumResponse? = null,
    val stories: List<IncludeStoriesVO>? = null,
    val currentPlayMedia: IncludeStoriesVO? = null,
    val recommendations: List<NewAlbumResponse>? = null,

    // --- UI Models ---
    val albumUiState: AlbumUiState = AlbumUiState(),
    val selectedStoryForPlaylist: StoryUiState? = null,
    val playlist: PlaylistUiState? = null,
    val storyListState: StoryListUiState = StoryListUiState.createEmpty(),

    // --- One-off requests ---
    val updateUiRequest: UpdateUiRequest? = null,
    val playMediaRequest: PlayMediaRequest? = null,
    val toastRequest: ToastRequest? = null,
    val showUnpublishedStoryDialog: AlertRequest? = null,

    // --- Page flags ---
    val playerState: PlayerState? = null,
    val showUpgradeVipPopUp: Boolean = false,
    val playing: Boolean = false,
    val pageLoading: Boolean = false,
    val loadingPlaylist: Boolean = false,
    val showPlaylistBottomSheet: Boolean = false,
    val showInputDialog: Boolean = false,

    // --- Management of page errors ---
    val errors: List<ErrorMessageRequest> = emptyList(),

    // --- Async request results ---
    val fetchAlbumRequest: Async<AlbumResponse> = Uninitialized,
    val fetchPlaylist: Async<AllPlaylistResponse> = Uninitialized,
    val fetchRecommendationsRequest: Async<NewAlbumListResponse> = Uninitialized,
    val createPlaylistRequest: Async<PlaylistDataResponse> = Uninitialized,
    val addToPlaylistRequest: Async<PlaylistDataResponse> = Uninitialized,

    ) : MavericksState {
    /**
     * Mavericks builds the initial state through a constructor whose single parameter matches the
     * screen's argument type. Every field apart from albumId keeps its default here.
     */
    constructor(arguments: Bundle) : this(
        albumId = arguments.getAlbumId(),
    )

    companion object {
        // The "id" argument may arrive as an Int or a numeric String; anything else yields 0.
        private fun Bundle.getAlbumId(): Int {
            // The untyped Bundle.get returns null when "id" is absent, and null falls to the else
            // branch. A value of "42" becomes 42, while "4a" fails toIntOrNull and becomes 0.
            return when (val id = get("id")) {
                is Int -> id
                is String -> id.toIntOrNull() ?: 0
                else -> 0
            }
        }
    }
}
