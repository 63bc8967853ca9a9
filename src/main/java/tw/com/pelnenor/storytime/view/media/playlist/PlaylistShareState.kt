/*
 * Holds the immutable Mavericks state for the playlist share screen, seeded from the screen's
 * arguments by the secondary constructor and then changed only through copies.
 */
package tw.com.pelnenor.storytime.view.media.playlist

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import tw.com.pelnenor.storytime.model.response.ApiResponse
import tw.com.pelnenor.storytime.model.response.ChangePlaylistShareEnableResponse
import tw.com.pelnenor.storytime.model.response.PlaylistShareInfo
import tw.com.pelnenor.storytime.view.media.album.ErrorMessageRequest

/**
 * Every field except playlistId and playlistTitle has a default, so an initial state needs only
 * those two values.
 */
data class PlaylistShareState(
    val error: ErrorMessageRequest? = null,
    val shareEnableAlertRequest: Boolean = false,
    val playlistId: String,
    val playlistTitle: String,
    val isDismissFragment: Boolean = false,
    val isLoading: Boolean = false,
    val changeShareEnableRequest: Async<ApiResponse<ChangePlaylistShareEnableResponse>> = Uninitialized,
    val playlistShareInfo: PlaylistShareInfo? = null,
    val currentShareMode: PlaylistShareMode? = null,
    val copyLinkRequest: PlaylistShareRequest? = null,
    val shareLineRequest: PlaylistShareRequest? = null,
    val shareMoreRequest: PlaylistShareRequest? = null,
) : MavericksState {
    /**
     * Mavericks builds the initial state from the arguments through this constructor; a null title
     * becomes an empty string, and the other fields keep their defaults.
     */
    constructor(arguments: PlaylistShareArgs) : this(
        playlistId = arguments.playlistId,
        playlistTitle = arguments.playlistTitle?: "",
        playlistShareInfo = arguments.playlistShareInfo,
    )

}
