/*
 * Holds the whole state of the celebrity playlist screen as one immutable Mavericks data class:
 * the celebrity data, its stories and their list UI state, playback, loading and error flags, the
 * add-to-playlist flow, dialog visibility and one-off UI requests. Every field except celebrityId
 * has a default, so the screen starts empty, with each Async field Uninitialized and each request
 * or dialog field null. Changes are made through data-class copy. The secondary constructor lets
 * Mavericks build the first state from the screen's argument Bundle. It reads only the identifier,
 * and everything else is filled in later by whatever updates the state.
 */
package tw.com.pelnenor.storytime.view.media.celebrity

import android.os.Bundle

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized

import tw.com.pelnenor.storytime.media.state.PlayerState
import tw.com.pelnenor.storytime.model.local.IncludeStoriesVO
import tw.com.pelnenor.storytime.model.response.AllPlaylistResponse
import tw.com.pelnenor.storytime.model.response.ApiResponse
import tw.com.pelnenor.storytime.model.response.CelebrityPlaylistResponse
import tw.com.pelnenor.storytime.model.response.PlaylistDataResponse
import tw.com.pelnenor.storytime.view.compose.request.AlertRequest
import tw.com.pelnenor.storytime.view.compose.request.ErrorMessageRequest
import tw.com.pelnenor.storytime.view.compose.request.PlayMediaRequest
import tw.com.pelnenor.storytime.view.compose.request.ToastRequest
import tw.com.pelnenor.storytime.view.compose.request.UpdateUiRequest
import tw.com.pelnenor.storytime.view.media.album.compose.UpgradeVipDialogState
import tw.com.pelnenor.storytime.view.media.album.compose.state.PlaylistUiState
import tw.com.pelnenor.storytime.view.media.album.compose.state.StoryListUiState
import tw.com.pelnenor.storytime.view.media.album.compose.state.StoryUiState
import tw.com.pelnenor.storytime.view.media.celebrity.compose.CelebrityPlaylistUIState

/**
 * State for the Celebrity Playlist screen
 *
 * @property celebrityId The celebrity ID from the arguments
 * @property celebrityPlaylistUIState The celebrity UI data
 * @property stories List of stories from the celebrity
 * @property storyListState StoryListUiState of the stories
 * @property currentPlayMedia The currently playing media
 * @property playerState Current player state
 * @property playing Whether media is currently playing
 * @property pageLoading Page loading state
 * @property errors List of error messages
 * @property loadingPlaylist Loading state for playlist operations
 * @property playlist User's playlist data
 * @property fetchPlaylist Async state for fetching playlist
 * @property createPlaylistRequest Async state for creating playlist
 * @property addToPlaylistRequest Async state for adding to playlist
 * @property showPlaylistBottomSheet Whether to show playlist bottom sheet
 * @property selectedStoryForPlaylist Story to add to playlist
 * @property showInputDialog Show create playlist dialog
 * @property showUpgradeVipPopUp Show VIP upgrade popup
 * @property showFreemiumDialog Show freemium dialog
 * @property showUnpublishedStoryDialog Show unpublished story dialog
 * @property playMediaRequest Request to play media
 * @property updateUiRequest Request to update UI
 * @property toastRequest Request to show toast
 * @property fetchCelebrityRequest Async state for fetching celebrity data
 * @property rawCelebrityPlaylistResponse Raw API response
 */
data class CelebrityPlaylistState(
    val celebrityId: String,
    val celebrityPlaylistUIState: CelebrityPlaylistUIState = CelebrityPlaylistUIState(),
    val stories: List<IncludeStoriesVO>? = null,
    val storyListState: StoryListUiState = StoryListUiState.createEmpty(),
    val currentPlayMedia: IncludeStoriesVO? = null,
    val playerState: PlayerState? = null,
    val playing: Boolean = false,
    val pageLoading: Boolean = false,
    val errors: List<ErrorMessageRequest> = emptyList(),
    // Playlist functionality
    val loadingPlaylist: Boolean = false,
    val playlist: PlaylistUiState? = null,
    val fetchPlaylist: Async<AllPlaylistResponse> = Uninitialized,
    val createPlaylistRequest: Async<PlaylistDataResponse> = Uninitialized,
    val addToPlaylistRequest: Async<PlaylistDataResponse> = Uninitialized,
    val showPlaylistBottomSheet: Boolean = false,
    val selectedStoryForPlaylist: StoryUiState? = null,
    val showInputDialog: Boolean = false,
    val showUpgradeVipPopUp: UpgradeVipDialogState? = null,
    val showFreemiumDialog: Boolean = false,
    val showUnpublishedStoryDialog: AlertRequest? = null,
    // Requests
    val playMediaRequest: PlayMediaRequest? = null,
    val updateUiRequest: UpdateUiRequest? = null,
    val toastRequest: ToastRequest? = null,
    // Async loading state
    val fetchCelebrityRequest: Async<ApiResponse<CelebrityPlaylistResponse>> = Uninitialized,
    // Raw API response
    val rawCelebrityPlaylistResponse: CelebrityPlaylistResponse? = null
) : MavericksState {
    /**
     * Secondary constructor building the initial state from the arguments.
     * [CelebrityPlaylistState.celebrityId] is taken from "target", else from a numeric "id", else empty.
     */
    @Suppress("DEPRECATION")
    constructor(arguments: android.os.Bundle) : this(
        celebrityId = when {
            // A "target" string has priority over "id" and is used as-is, so even an empty target
            // string wins and is not parsed as a number. The non-null assertion relies on the
            // bundle not changing between the two getString calls.
            arguments.getString("target") != null -> arguments.getString("target")!!
            // The untyped, deprecated Bundle.get is needed because "id" may have been stored as
            // either an Int or a String; this is why the constructor suppresses deprecation
            // warnings. For example, an Int 42 becomes "42". Any other type, such as a Long,
            // reaches the else branch and yields an empty id.
            arguments.get("id") is Int -> (arguments.get("id") as Int).toString()
            // A String id is normalised by parsing it as an Int and printing it back. For example,
            // "007" becomes "7", while "abc" or a value outside the Int range like "3000000000"
            // makes toIntOrNull return null. In those cases the id becomes an empty string rather
            // than failing.
            arguments.get("id") is String -> (arguments.get("id") as String).toIntOrNull()?.toString()
                ?: ""
            else -> ""
        }
    )
}
