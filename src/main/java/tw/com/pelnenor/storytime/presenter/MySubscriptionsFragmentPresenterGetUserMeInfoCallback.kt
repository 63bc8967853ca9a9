/*
 * Callback for the user-info request. On success it stores the user data in AppConfig and passes
 * the stored salesforceId on to SalesForceLogService, while errors are ignored.
 */
package tw.com.pelnenor.storytime.presenter

import tw.com.pelnenor.storytime.api.UiCallback
import tw.com.pelnenor.storytime.model.AppConfig
import tw.com.pelnenor.storytime.model.response.BaseErrorResponse
import tw.com.pelnenor.storytime.model.response.UserInfoResponse
import tw.com.pelnenor.storytime.tracking.thirdparty.SalesForceLogService

class MySubscriptionsFragmentPresenterGetUserMeInfoCallback : UiCallback.User.GetUserInfoDataCallback {

    override fun onGetUserInfoDataSuccess(userInfoResponse: UserInfoResponse?) {
        userInfoResponse?.data?.let {
            // This must come first, because the next line reads the id back from
            // AppConfig.userInfo rather than from the response.
            AppConfig.saveUserInfo(it)
            val service = SalesForceLogService()
            service.setSalesForceTrackingSalesForceId(AppConfig.userInfo?.user?.salesforceId)
        }
    }

    /**
     * Left empty, so a failed request leaves the stored user info as it was.
     */
    override fun onError(errorResponse: BaseErrorResponse.Error?) {
    }
}
