/*
 * Selector that returns the state's update-progress request result and reads nothing else from the
 * state.
 */
package tw.com.pelnenor.storytime.view.fragment.questCampaign

import com.airbnb.mvrx.Async
import tw.com.pelnenor.storytime.model.response.ApiResponse
import tw.com.pelnenor.storytime.model.response.QuestCampaignUpdateProgressResponse

object QuestCampaignViewModelSubscribeAsyncClosure : (QuestCampaignState) -> Async<ApiResponse<QuestCampaignUpdateProgressResponse>> {
    override fun invoke(state: QuestCampaignState): Async<ApiResponse<QuestCampaignUpdateProgressResponse>> = state.updateProgressRequest
}
