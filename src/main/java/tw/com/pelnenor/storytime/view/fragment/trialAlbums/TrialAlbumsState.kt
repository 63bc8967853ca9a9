/*
 * Immutable screen state for a paged list of trial albums, kept as the raw request result, the
 * latest page response, and the title and accumulated albums derived from that response.
 */
package tw.com.pelnenor.storytime.view.fragment.trialAlbums

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import tw.com.pelnenor.storytime.model.response.ApiResponse
import tw.com.pelnenor.storytime.model.response.NewAlbumResponse
import tw.com.pelnenor.storytime.model.response.TrialAlbumsResponse
import tw.com.pelnenor.storytime.view.compose.request.ErrorMessageRequest
import tw.com.pelnenor.storytime.view.compose.request.UpdateUiRequest

/**
 * Errors queue until each one is consumed, and updateUiRequest holds one pending navigation until
 * it is cleared.
 */
data class TrialAlbumsState(
    val isLoading: Boolean = false,
    val errors: List<ErrorMessageRequest> = emptyList(),
    val updateUiRequest: UpdateUiRequest? = null,
    val trialAlbumsRequest: Async<ApiResponse<TrialAlbumsResponse>> = Uninitialized,
    val trialAlbumsResponse: TrialAlbumsResponse? = null,
    val pageTitle: String = "",
    val trialAlbums: List<NewAlbumResponse> = emptyList(),
) : MavericksState
