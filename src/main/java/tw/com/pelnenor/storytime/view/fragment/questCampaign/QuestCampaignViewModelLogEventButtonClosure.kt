/*
 * Logs a quest button click using the state's quest id and page title, plus the position name and
 * type captured when this is built.
 */
package tw.com.pelnenor.storytime.view.fragment.questCampaign

import tw.com.pelnenor.storytime.tracking.LogService

class QuestCampaignViewModelLogEventButtonClosure(
    private val positionName: String?,
    private val type: String?
) : (QuestCampaignState) -> Unit {
    override fun invoke(state: QuestCampaignState) {
        LogService.getInstance().questButtonClick(
            state.questId.toString(),
            state.rawPageTitle,
            positionName,
            type
        )
    }
}
