/*
 * Holds the quest campaign screen state. It keeps the referral and quest id from fragment
 * arguments, and the Async status and raw payload of the update-progress, check-in and complete
 * requests. It also keeps the layouts, background colour and page title to show, plus a dialog
 * request, the error list and a loading flag. The Bundle constructor fills only referral and
 * questId, and every other field starts at its default.
 */
package tw.com.pelnenor.storytime.view.fragment.questCampaign

import android.os.Bundle
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import tw.com.pelnenor.storytime.view.adapter.customLayout.CustomLayoutObject
import tw.com.pelnenor.storytime.model.response.ApiResponse
import tw.com.pelnenor.storytime.model.response.QuestCampaignCheckinResponse
import tw.com.pelnenor.storytime.model.response.QuestCampaignCompleteResponse
import tw.com.pelnenor.storytime.model.response.QuestCampaignUpdateProgressResponse
import tw.com.pelnenor.storytime.view.media.album.ErrorMessageRequest

/**
 * A rawBackgroundColor of -1 and an empty rawPageTitle are the defaults that stay until other code
 * copies in new values.
 */
data class QuestCampaignState(
    val referral: String,
    val questId: Int,
    val updateProgressRequest: Async<ApiResponse<QuestCampaignUpdateProgressResponse>> = Uninitialized,
    val rawUpdateProgressResponse: QuestCampaignUpdateProgressResponse? = null,
    val checkinRequest: Async<ApiResponse<QuestCampaignCheckinResponse>> = Uninitialized,
    val rawCheckinResponse: QuestCampaignCheckinResponse? = null,
    val completeRequest: Async<ApiResponse<QuestCampaignCompleteResponse>> = Uninitialized,
    val rawCompleteResponse: QuestCampaignCompleteResponse? = null,
    val rawLayouts: List<CustomLayoutObject.CustomLayoutData> = listOf(),
    val rawBackgroundColor: Int = -1,
    val rawPageTitle: String = "",
    val apiStateDialog: AlertRequest? = null,
    val errors: List<ErrorMessageRequest> = emptyList(),
    val isLoading: Boolean = false,
) : MavericksState {

    /**
     * Builds the state from fragment arguments. For example, a Bundle holding only "id" = 7 gives
     * referral "" and questId 7.
     */
    constructor(arguments: Bundle) : this (
        getReferral(arguments),
        getQuestId(arguments)
    )

    companion object {
        // A missing or null "referral" entry becomes an empty string, so referral is never null.
        private fun getReferral(arguments: Bundle): String = arguments.getString("referral") ?: ""

        // A missing "id" entry yields 0.
        private fun getQuestId(arguments: Bundle): Int = arguments.getInt("id", 0)
    }
}
