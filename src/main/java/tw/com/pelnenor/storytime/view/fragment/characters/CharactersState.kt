/*
 * Holds the screen state for a characters list: a loading flag, queued error alerts, a one-shot UI
 * request for the view to consume, the raw async result of the characters call, and the title and
 * list copied out of a successful response.
 */
package tw.com.pelnenor.storytime.view.fragment.characters

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import tw.com.pelnenor.storytime.model.response.ApiResponse
import tw.com.pelnenor.storytime.model.response.CharacterResponse
import tw.com.pelnenor.storytime.model.response.CharactersResponse
import tw.com.pelnenor.storytime.view.compose.request.ErrorMessageRequest
import tw.com.pelnenor.storytime.view.compose.request.UpdateUiRequest

data class CharactersState(
    val isLoading: Boolean = false,

    val errors: List<ErrorMessageRequest> = emptyList(),
    val updateUiRequest: UpdateUiRequest? = null,

    val charactersRequest: Async<ApiResponse<CharactersResponse>> = Uninitialized,

    val pageTitle: String = "",
    val characterResponses: List<CharacterResponse> = emptyList()
) : MavericksState {
}
