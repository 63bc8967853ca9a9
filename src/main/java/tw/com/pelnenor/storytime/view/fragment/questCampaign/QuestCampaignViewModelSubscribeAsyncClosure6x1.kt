/*
 * Reducer applied with a check-in response. It replaces the layouts with the response's layouts,
 * or with an empty list when the response is null, and builds an alert from its dialog message.
 */
package tw.com.pelnenor.storytime.view.fragment.questCampaign

import tw.com.pelnenor.storytime.model.response.QuestCampaignCheckinResponse

class QuestCampaignViewModelSubscribeAsyncClosure6x1(
    private val response: QuestCampaignCheckinResponse?
) : (QuestCampaignState) -> QuestCampaignState {
    /**
     * With no dialog message, apiStateDialog becomes null, which clears any earlier alert.
     */
    override fun invoke(currentState: QuestCampaignState): QuestCampaignState =
        currentState.copy(
            rawLayouts = response?.layouts ?: emptyList(),
            apiStateDialog = response?.dialogMessage?.let { dialogMessage ->
                AlertRequest(dialogMessage)
            }
        )
}
