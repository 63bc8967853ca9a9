/*
 * Handles a successful reward post by removing the matching entry from `AppConfig`'s list of
 * failed reward requests and assigning the shortened list back. An error response leaves the list
 * unchanged.
 */
package tw.com.pelnenor.storytime.presenter

import tw.com.pelnenor.storytime.api.UiCallback
import tw.com.pelnenor.storytime.model.AppConfig
import tw.com.pelnenor.storytime.model.local.RewardResponse
import tw.com.pelnenor.storytime.model.request.PostRewardRequest
import tw.com.pelnenor.storytime.model.response.BaseErrorResponse

class MainActivityPresenterPostRewardCallbackClosure internal constructor() : UiCallback.Reward.PostRewardCallback {
    override fun onPostRewardSuccess(rewardResponse: RewardResponse?) {
        val rewardId: Int? = rewardResponse?.data?.rewardId
        val rewardErrorList: MutableList<PostRewardRequest> = AppConfig.rewardErrorList
        var successReward: PostRewardRequest? = null
        // Only the first entry whose `rewardId` equals the response's is removed. A null response
        // id matches an entry with a null `rewardId`.
        for (rewardError in rewardErrorList) {
            if (rewardError.rewardId == rewardId) {
                successReward = rewardError
                break
            }
        }
        // With no match, the list is neither changed nor reassigned.
        if (successReward == null) {
            return
        }
        rewardErrorList.remove(successReward)
        // The list is reassigned through the `rewardErrorList` property, so that its setter
        // receives the updated contents.
        AppConfig.rewardErrorList = rewardErrorList
    }

    override fun onError(error: BaseErrorResponse.Error?) {
        // Do nothing.
    }
}
