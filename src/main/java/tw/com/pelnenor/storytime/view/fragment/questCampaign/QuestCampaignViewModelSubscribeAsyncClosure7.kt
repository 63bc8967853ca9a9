/*
 * Selector that returns the state's complete request result and reads nothing else from the state.
 */
package tw.com.pelnenor.storytime.view.fragment.questCampaign

import com.airbnb.mvrx.Async
import tw.com.pelnenor.storytime.model.response.ApiResponse
import tw.com.pelnenor.storytime.model.response.QuestCampaignCompleteResponse

object QuestCampaignViewModelSubscribeAsyncClosure7 : (QuestCampaignState) -> Async<ApiResponse<QuestCampaignCompleteResponse>> {
    override fun invoke(state: QuestCampaignState): Async<ApiResponse<QuestCampaignCompleteResponse>> = state.completeRequest
}
