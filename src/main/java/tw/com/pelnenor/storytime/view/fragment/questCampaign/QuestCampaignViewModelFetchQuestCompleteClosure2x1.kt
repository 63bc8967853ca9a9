/*
 * Reducer that stores the complete request's async result in the state and sets the loading flag
 * from it.
 */
package tw.com.pelnenor.storytime.view.fragment.questCampaign

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import tw.com.pelnenor.storytime.model.response.ApiResponse
import tw.com.pelnenor.storytime.model.response.QuestCampaignCompleteResponse

object QuestCampaignViewModelFetchQuestCompleteClosure2x1 : (QuestCampaignState, Async<ApiResponse<QuestCampaignCompleteResponse>>) -> QuestCampaignState {
    /**
     * isLoading follows only this response: Loading gives true, and every other Async state gives
     * false.
     */
    override fun invoke(
        state: QuestCampaignState,
        response: Async<ApiResponse<QuestCampaignCompleteResponse>>
    ): QuestCampaignState = state.copy(
        completeRequest = response,
        isLoading = response is Loading
    )
}
