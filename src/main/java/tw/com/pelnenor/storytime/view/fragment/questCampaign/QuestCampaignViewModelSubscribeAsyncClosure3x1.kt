/*
 * Runs after an update-progress response arrives. It logs a quest-campaign view event, then asks
 * the view model to update its state with the response's layouts, background color and page title.
 */
package tw.com.pelnenor.storytime.view.fragment.questCampaign

import tw.com.pelnenor.storytime.model.response.QuestCampaignUpdateProgressResponse
import tw.com.pelnenor.storytime.tracking.LogService
import tw.com.pelnenor.storytime.util.UiUtil

class QuestCampaignViewModelSubscribeAsyncClosure3x1(
    private val updateProgressResponse: QuestCampaignUpdateProgressResponse?,
    private val viewModel: QuestCampaignViewModel
) : (QuestCampaignState) -> Unit {
    override fun invoke(state: QuestCampaignState) {
        // When the response is null, questId.toString() yields the text "null" rather than null.
        LogService.getInstance().viewQuestCampaign(
            updateProgressResponse?.questName,
            updateProgressResponse?.questId.toString(),
            state.referral
        )
        // A null response empties the layouts and sets the title to an empty string. The
        // background color is parsed with the state passed to invoke supplying the current color
        // as the default.
        viewModel.updateState {
            copy(
                rawLayouts = updateProgressResponse?.layouts ?: emptyList(),
                rawBackgroundColor = UiUtil.parseColorWithDefault(
                    updateProgressResponse?.backgroundColor,
                    state.rawBackgroundColor
                ),
                rawPageTitle = updateProgressResponse?.questName ?: ""
            )
        }
    }
}
