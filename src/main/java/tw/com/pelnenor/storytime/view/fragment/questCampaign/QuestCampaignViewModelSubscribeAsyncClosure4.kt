/*
 * Selector that returns the state's check-in request result and reads nothing else from the state.
 */
package tw.com.pelnenor.storytime.view.fragment.questCampaign

import com.airbnb.mvrx.Async
import tw.com.pelnenor.storytime.model.response.ApiResponse
import tw.com.pelnenor.storytime.model.response.QuestCampaignCheckinResponse

object QuestCampaignViewModelSubscribeAsyncClosure4 : (QuestCampaignState) -> Async<ApiResponse<QuestCampaignCheckinResponse>> {
    override fun invoke(state: QuestCampaignState): Async<ApiResponse<QuestCampaignCheckinResponse>> = state.checkinRequest
}
