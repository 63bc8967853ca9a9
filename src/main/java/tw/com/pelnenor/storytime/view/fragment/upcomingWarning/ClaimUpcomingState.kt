/*
 * Holds the Mavericks state of the claim-upcoming page: a loading flag, the title, warning lines
 * read from remote config, and errors not yet shown.
 */
package tw.com.pelnenor.storytime.view.fragment.upcomingWarning

import com.airbnb.mvrx.MavericksState
import tw.com.pelnenor.storytime.view.compose.request.ErrorMessageRequest

data class ClaimUpcomingState(
    val isLoading: Boolean = false,
    val pageTitle: String = "",
    val warning: List<String> = listOf(),
    val errors: List<ErrorMessageRequest> = listOf(),
) : MavericksState
