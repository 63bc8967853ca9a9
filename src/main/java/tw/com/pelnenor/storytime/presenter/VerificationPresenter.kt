/*
 * Handles the code-verification step of an email login. The stored account is sent with a typed
 * code to the verify API, or a new code is requested on resend. On success the returned tokens are
 * written to AppConfig and the login is announced to UserInfoController. A one-shot status
 * listener then waits for the refreshed profile before deciding whether to open a further page.
 * Each user action starts by sending 404, each request sends 402 before calling the API, and every
 * callback path sends 403. setAccount must run before verifyCode or sendVerifyCode, or they send
 * an empty account.
 */
package tw.com.pelnenor.storytime.presenter

import android.content.Context
import android.os.Bundle
import android.view.View
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.api.API
import tw.com.pelnenor.storytime.api.UiCallback
import tw.com.pelnenor.storytime.model.AppConfig
import tw.com.pelnenor.storytime.model.local.LoginVO
import tw.com.pelnenor.storytime.model.local.UserVO
import tw.com.pelnenor.storytime.model.request.SendVerifyCodeRequest
import tw.com.pelnenor.storytime.model.request.VerifyCodeRequest
import tw.com.pelnenor.storytime.tracking.LogService
import tw.com.pelnenor.storytime.util.NetworkUtil
import tw.com.pelnenor.storytime.util.UiUtil
import tw.com.pelnenor.storytime.util.manager.UserInfoController
import tw.com.pelnenor.storytime.view.viewInterface.IUpdateUi

class VerificationPresenter(context: Context, updateUi: IUpdateUi) : BasePresenter(context, updateUi) {

    /**
     * Empty until setAccount is called; both request builders read it.
     */
    private var tempAccount = ""
    private var tempPassword = ""

    fun setAccount(tempAccount: String) {
        this.tempAccount = tempAccount
    }

    fun setPassword(password: String) {
        this.tempPassword = password
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.img_back -> {
                updateUi(404)
                updateUi(500)
            }
            R.id.text_resend -> {
                updateUi(404)
                sendVerifyCode()
            }
            R.id.text_register -> {
                updateUi(404)

                // 404 is sent before the connectivity check, so it fires even when offline.
                if (!NetworkUtil.isNetworkAvailable(context)) {
                    updateUi(1998)
                    return
                }

                val bundle = Bundle()
                bundle.putBoolean("isAdd", false)
                updateUi(573, bundle)
            }
        }
    }

    fun verifyCode(code: String) {
        updateUi(404)
        updateUi(402)

        // Reads firebaseRefreshToken from AppConfig at call time, not when the account was set.
        val request = VerifyCodeRequest("1", "YOUR_CLIENT_SECRET", tempAccount, code, AppConfig.firebaseRefreshToken, "android")
        API.Auth.verifyCode(request, verifyCodeCallback)
    }

    private fun sendVerifyCode() {
        updateUi(402)

        val request = SendVerifyCodeRequest("1", "YOUR_CLIENT_SECRET", tempAccount, AppConfig.firebaseRefreshToken, "android")
        API.Auth.sendVerifyCode(request, sendVerifyCodeCallback)
    }

    /**
     * callback
     */
    private val verifyCodeCallback: UiCallback.Auth.VerifyCodeCallback = object : UiCallback.Auth.VerifyCodeCallback {
        override fun onVerifyCodeSuccess(result: LoginVO?) {
            // Clearing runs before the new tokens are written, so the values stored below are what
            // remains. A null result stores empty tokens and passes 0 to UiUtil.setExpireTime.
            AppConfig.clearAccountData()

            AppConfig.accessToken = result?.accessToken ?: ""
            AppConfig.setRefreshToken(result?.refreshToken ?: "")
            AppConfig.setAccessTokenExpireTime(UiUtil.setExpireTime(result?.expiresTime ?: 0L))

            //reload SimpleUserVO
            UserInfoController.instance(context)?.sendLoginAction()
            // The listener is added after sendLoginAction and before refreshUserProfile, so a
            // profile update from the refresh can reach it; it removes itself in
            // checkPersonalSetting.
            UserInfoController.instance(context)?.addStatusListener(mUserInfoStatusListener)
            UserInfoController.instance(context)?.refreshUserProfile()

            updateUi(403)
            LogService.instance.loginSuccess("mail")
        }

        override fun onError(errorMessage: String?) {
            // Only code 2005 adds the message. Every error then sends 404, 501 and 403 in that
            // order.
            if (errorMessage == "2005") {
                updateUi(1997, "驗證失敗，請重新輸入")
            }

            updateUi(404)
            updateUi(501)
            updateUi(403)
        }
    }

    private val sendVerifyCodeCallback: UiCallback.Auth.SendVerifyCodeCallback = object : UiCallback.Auth.SendVerifyCodeCallback {
        override fun onSendVerifyCodeSuccess(responseCode: String) {
            updateUi(506)
            updateUi(403)
        }

        override fun onError(errorMessage: String?) {
            // Only 2004 is forwarded with 537, carrying the code string itself; 403 follows for
            // any error.
            if (errorMessage == "2004") {
                updateUi(537, errorMessage)
            }
            updateUi(403)
        }
    }

    internal val mUserInfoStatusListener: UserInfoController.IStatusListen = object : UserInfoController.IStatusListen {
        override fun onLogin() {}

        override fun onLoginError(errorMessage: String?) {}

        override fun onLogout() {}

        override fun onLogoutError(errorMessage: String?) {}

        override fun onUserInfoUpdate(user: UserVO?) {
            // Each profile update sends 500 with true before checking the settings.
            updateUi(500, true)
            checkPersonalSetting()
        }
    }

    /**
     * Sends 543 only when the profile user exists and parentsRecord is 0. The listener is removed
     * in every case, including a null controller or user, so it reacts to a single profile update
     * per registration.
     */
    internal fun checkPersonalSetting() {
        val user = UserInfoController.instance(context)?.profile?.user
        if (user != null) {
            val isFirst = user.parentsRecord
            if (isFirst == 0){
                updateUi(543)
            }
        }
        UserInfoController.instance(context)?.removeStatusListener(mUserInfoStatusListener)
    }
}
