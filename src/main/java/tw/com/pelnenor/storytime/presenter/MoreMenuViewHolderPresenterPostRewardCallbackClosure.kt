/*
 * Receives the result of posting a reward and ignores it: both handlers are empty, so neither
 * outcome changes the UI.
 */
package tw.com.pelnenor.storytime.presenter

import tw.com.pelnenor.storytime.api.UiCallback
import tw.com.pelnenor.storytime.model.local.RewardResponse
import tw.com.pelnenor.storytime.model.response.BaseErrorResponse

class MoreMenuViewHolderPresenterPostRewardCallbackClosure : UiCallback.Reward.PostRewardCallback {

    override fun onPostRewardSuccess(rewardResponse: RewardResponse?) {}

    override fun onError(errorResponse: BaseErrorResponse.Error?) {}
}
