/*
 * Reducer that stores the update-progress request's async result in the state and sets the loading
 * flag from it.
 */
package tw.com.pelnenor.storytime.view.fragment.questCampaign

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import tw.com.pelnenor.storytime.model.response.ApiResponse
import tw.com.pelnenor.storytime.model.response.QuestCampaignUpdateProgressResponse

object QuestCampaignViewModelFetchQuestUpdateProgressClosure1x1 : (QuestCampaignState, Async<ApiResponse<QuestCampaignUpdateProgressResponse>>) -> QuestCampaignState {
    /**
     * isLoading follows only this response: Loading gives true, and every other Async state,
     * including Uninitialized, gives false.
     */
    override fun invoke(
        state: QuestCampaignState,
        response: Async<ApiResponse<QuestCampaignUpdateProgressResponse>>
    ): QuestCampaignState = state.copy(
        updateProgressRequest = response,
        isLoading = response is Loading
    )
}
