package tw.com.pelnenor.storytime.view.fragment.questCampaign

import tw.com.pelnenor.storytime.model.response.QuestCampaignUpdateProgressResponse
import tw.com.pelnenor.storytime.tracking.LogService
import tw.com.pelnenor.storytime.util.UiUtil

class QuestCampaignViewModelSubscribeAsyncClosure3x1(
    private val updateProgressResponse: QuestCampaignUpdateProgressResponse?,
    private val viewModel: QuestCampaignViewModel
) : (QuestCampaignState) -> Unit {
    override fun invoke(state: QuestCampaignState) {
        LogService.getInstance().viewQuestCampaign(
            updateProgressResponse?.questName,
            updateProgressResponse?.questId.toString(),
            state.referral
        )
        viewModel.setState {
            copy(
                layouts = updateProgressResponse?.layouts ?: emptyList(),
                backgroundColor = UiUtil.parseColorWithDefault(
                    updateProgressResponse?.backgroundColor,
                    state.rawBackgroundColor
                ),
                campaignName = updateProgressResponse?.questName ?: ""
            )
        }
    }
}
