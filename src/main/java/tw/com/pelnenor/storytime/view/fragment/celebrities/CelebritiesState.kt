/*
 * Holds the celebrities screen state: the async status of the current request, the latest page
 * response, and the playlists gathered across every loaded page, plus queued error messages and a
 * pending UI update request.
 */
package tw.com.pelnenor.storytime.view.fragment.celebrities

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import tw.com.pelnenor.storytime.model.response.ApiResponse
import tw.com.pelnenor.storytime.model.response.CelebritiesResponse
import tw.com.pelnenor.storytime.model.response.CelebrityPlaylistResponse
import tw.com.pelnenor.storytime.view.compose.request.ErrorMessageRequest
import tw.com.pelnenor.storytime.view.compose.request.UpdateUiRequest

/**
 * celebritiesResponse keeps only the most recent page, while celebrities grows with each page
 * loaded.
 */
data class CelebritiesState(
    val isLoading: Boolean = false,
    val errors: List<ErrorMessageRequest> = emptyList(),
    val updateUiRequest: UpdateUiRequest? = null,
    val celebritiesRequest: Async<ApiResponse<CelebritiesResponse>> = Uninitialized,
    val celebritiesResponse: CelebritiesResponse? = null,
    val pageTitle: String = "",
    val celebrities: List<CelebrityPlaylistResponse> = emptyList()
) : MavericksState
