/*
 * Holds the immutable Mavericks state of a quests screen: the async API request, the stored raw
 * response, a page title and layout rows, and dialog, loading and error fields for the UI. The
 * defaults describe a screen with no request made and nothing to show.
 */
package tw.com.pelnenor.storytime.view.fragment.quests

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import tw.com.pelnenor.storytime.view.adapter.customLayout.CustomLayoutObject
import tw.com.pelnenor.storytime.model.response.ApiResponse
import tw.com.pelnenor.storytime.model.response.QuestsResponse
import tw.com.pelnenor.storytime.view.fragment.questCampaign.AlertRequest
import tw.com.pelnenor.storytime.view.media.album.ErrorMessageRequest

/**
 * As a data class, updates are new copies, so any field an update leaves out keeps its current
 * value.
 */
data class QuestsState(
    // 這是從 API 來的「原始」資料
    val questsRequest: Async<ApiResponse<QuestsResponse>> = Uninitialized,

    val rawQuestsResponse: QuestsResponse? = null, // 儲存原始回應
    val pageTitle: String = "",
    val layouts: List<CustomLayoutObject.CustomLayoutData> = emptyList(),

    // UI 狀態
    val apiStateDialog: AlertRequest? = null,
    val isLoading: Boolean = false,
    val errors: List<ErrorMessageRequest> = emptyList()
) : MavericksState
