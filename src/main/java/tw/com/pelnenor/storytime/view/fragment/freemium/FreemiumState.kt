/*
 * Screen state for the freemium page: the title, a loading flag, the layout items to render and
 * the pending errors. It also holds the async layout request, the last raw quests response and an
 * optional request to update the UI.
 */
package tw.com.pelnenor.storytime.view.fragment.freemium

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import tw.com.pelnenor.storytime.model.response.ApiResponse
import tw.com.pelnenor.storytime.model.response.QuestsResponse
import tw.com.pelnenor.storytime.view.adapter.customLayout.CustomLayoutObject
import tw.com.pelnenor.storytime.view.media.album.ErrorMessageRequest
import tw.com.pelnenor.storytime.view.compose.request.UpdateUiRequest

/**
 * rawResponse and updateUiRequest are null by default, and freemiumLayoutRequest starts as
 * Uninitialized.
 */
data class FreemiumState(
    val pageTitle: String = "",
    val isLoading: Boolean = false,
    val layouts: List<CustomLayoutObject.CustomLayoutData> = listOf(),
    val errors: List<ErrorMessageRequest> = listOf(),
    val freemiumLayoutRequest: Async<ApiResponse<QuestsResponse>> = Uninitialized,
    val rawResponse: QuestsResponse? = null,
    val updateUiRequest: UpdateUiRequest? = null,
) : MavericksState
