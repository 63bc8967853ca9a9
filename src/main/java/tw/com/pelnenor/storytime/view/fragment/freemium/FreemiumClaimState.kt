/*
 * Immutable screen state for the claim page: a loading flag, the title, the claim strings and a
 * queue of pending error messages.
 */
package tw.com.pelnenor.storytime.view.fragment.freemium

import com.airbnb.mvrx.MavericksState
import tw.com.pelnenor.storytime.view.compose.request.ErrorMessageRequest

data class FreemiumClaimState(
    val isLoading: Boolean = false,
    val pageTitle: String = "",
    val claims: List<String> = listOf(),
    val errors: List<ErrorMessageRequest> = listOf(),
) : MavericksState
