/*
 * Handles the app-config response. It records the active quest ids, passes the unpublished story
 * ids to the presenter, and lets the presenter's feature config read the response. A null response
 * or null fields become empty lists; errors are ignored.
 */
package tw.com.pelnenor.storytime.presenter

import tw.com.pelnenor.storytime.api.UiCallback
import tw.com.pelnenor.storytime.media.service.QuestCampaignService
import tw.com.pelnenor.storytime.model.response.AppConfigsResponse
import tw.com.pelnenor.storytime.model.response.BaseErrorResponse

class MainActivityPresenterGetAppConfigsCallbackClosure internal constructor(
    private val questCampaignService: QuestCampaignService,
    private val presenter: MainActivityPresenter,
) : UiCallback.Home.GetAppConfigsCallback {
    override fun onGetAppConfigSuccess(appConfigsResponse: AppConfigsResponse?) {
        // 任務系統 : 紀錄進行中任務列表
        questCampaignService.recordActiveQuest(appConfigsResponse?.questActiveIds ?: listOf())

        // 紀錄未上架故事
        val unpublishedStoryIDs = appConfigsResponse?.unpublishedStoryIds ?: emptyList()
        // Passes a new mutable copy, so the presenter never holds the response's own list.
        presenter.parseUnpublishedStories(unpublishedStoryIDs.toMutableList())

        // Receives the response as is, which may be null.
        presenter.featureConfig.fromAppConfig(appConfigsResponse)
    }

    override fun onError(error: BaseErrorResponse.Error?) {
        // Do nothing.
    }
}
