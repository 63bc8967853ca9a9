/*
 * Holds the playlist share warning screen's state: a loading flag, page title, warning lines, and
 * error messages waiting to be shown.
 */
package tw.com.pelnenor.storytime.view.fragment.playlistShareWarning

import com.airbnb.mvrx.MavericksState
import tw.com.pelnenor.storytime.view.compose.request.ErrorMessageRequest

data class PlaylistShareWarningState(
    val isLoading: Boolean = false,
    val pageTitle: String = "",
    val warning: List<String> = listOf(),
    val errors: List<ErrorMessageRequest> = listOf(),
) : MavericksState
