/*
 * Completes a third-party sign-up that login could not finish. The screen stores the failed
 * Facebook, Google or LINE login request in a temp field, then calls postThirdPartyRegister with
 * the name, e-mail and mobile it collected. The register request carries that provider's token. On
 * success the tokens are stored exactly as a login would store them, and UserInfoController is
 * asked to log in and refresh the profile. The profile update that follows reaches
 * mUserInfoStatusListener, which picks the next screen. onViewCreate and onViewDestroy register
 * and remove that listener.
 */
package tw.com.pelnenor.storytime.viewModel

import android.content.Context
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.api.API
import tw.com.pelnenor.storytime.api.UiCallback
import tw.com.pelnenor.storytime.model.AppConfig
import tw.com.pelnenor.storytime.model.local.LoginVO
import tw.com.pelnenor.storytime.model.local.UserVO
import tw.com.pelnenor.storytime.model.request.FBLoginRequest
import tw.com.pelnenor.storytime.model.request.GoogleLoginRequest
import tw.com.pelnenor.storytime.model.request.LineLoginRequest
import tw.com.pelnenor.storytime.model.request.ThirdPartyRegisterRequest
import tw.com.pelnenor.storytime.model.response.BaseErrorResponse
import tw.com.pelnenor.storytime.presenter.provider.LoginProviderManager
import tw.com.pelnenor.storytime.tracking.LogService
import tw.com.pelnenor.storytime.util.NetworkUtil
import tw.com.pelnenor.storytime.util.UiUtil
import tw.com.pelnenor.storytime.util.manager.UserInfoController
import tw.com.pelnenor.storytime.view.viewInterface.IUpdateUi

/**
 * Registers a third-party account that the server did not know at login, with the name, e-mail
 * and mobile completed on SnsCompleteProfileFragment.
 */
class SnsCompleteProfileViewModel(private val context: Context, private var updateUi: IUpdateUi) :
    ViewModel(), View.OnClickListener {

    /**
     * Set by the screen before registering; only the one matching the type is read, and an unset
     * one yields a null token and e-mail.
     */
    var tempFBLoginRequest: FBLoginRequest? = null
    var tempGoogleLoginRequest: GoogleLoginRequest? = null
    var tempLineLoginRequest: LineLoginRequest? = null

    /** Each new screen (a rotated one too) takes the results from here on. */
    fun onViewCreate(updateUi: IUpdateUi) {
        this.updateUi = updateUi
        UserInfoController.instance(context)?.addStatusListener(mUserInfoStatusListener)
    }

    fun onViewDestroy() {
        UserInfoController.instance(context)?.removeStatusListener(mUserInfoStatusListener)
    }

    override fun onClick(view: View) {
        when (view.id) {
            // Back sends 404 and then 523, in that order.
            R.id.img_back -> {
                updateUi.UpdateUi(404, null)
                updateUi.UpdateUi(523, null)
            }
            // Terms and privacy both go out as 503 with a title and a page address for the screen
            // to open.
            R.id.text_terms_of_service -> updateUi.UpdateUi(503, bundleOf(
                "title" to context.getString(R.string.member_service_terms),
                "url" to "https://www.publisher.example/about/term"))
            R.id.text_privacy_policy -> updateUi.UpdateUi(503, bundleOf(
                "title" to context.getString(R.string.member_privacy_policy),
                "url" to "https://www.publisher.example/about/privacy"))
        }
    }

    /** Google and Facebook give the e-mail themselves. */
    fun postThirdPartyRegister(type: Int, name: String, mobile: String) {
        // The e-mail is read from the stored login request rather than typed in; a missing request
        // gives null.
        val email = if (type == LoginProviderManager.Type.FACEBOOK) tempFBLoginRequest?.email else tempGoogleLoginRequest?.email
        postThirdPartyRegister(type, name, email, mobile)
    }

    fun postThirdPartyRegister(type: Int, name: String, email: String?, mobile: String) {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            updateUi.UpdateUi(1998, null)
            return
        }
        // Facebook registers with its longToken, Google with its cwToken, and every other type
        // with the LINE request's cwToken.
        val token = when (type) {
            LoginProviderManager.Type.FACEBOOK -> tempFBLoginRequest?.longToken
            LoginProviderManager.Type.GOOGLE -> tempGoogleLoginRequest?.cwToken
            else -> tempLineLoginRequest?.cwToken
        }
        updateUi.UpdateUi(404, null)
        val request = ThirdPartyRegisterRequest("1", "YOUR_CLIENT_SECRET", token, name, email, mobile, AppConfig.firebaseRefreshToken, "android")
        API.Auth.thirdPartyRegister(type, request, object : UiCallback.Auth.ThirdPartyRegisterCallback {
            override fun onThirdPartyRegisterSuccess(result: LoginVO?) {
                // Same order as a login: clear old account data, write the tokens and expiry, then
                // ask for login and profile.
                AppConfig.clearAccountData()
                AppConfig.accessToken = result?.accessToken ?: ""
                AppConfig.setRefreshToken(result?.refreshToken ?: "")
                AppConfig.setAccessTokenExpireTime(UiUtil.setExpireTime(result?.expiresTime ?: 0L))
                UserInfoController.instance(context)?.sendLoginAction()
                UserInfoController.instance(context)?.refreshUserProfile()
                // The log label follows the same type split as the token.
                LogService.instance.loginSuccess(when (type) {
                    LoginProviderManager.Type.FACEBOOK -> "fb"
                    LoginProviderManager.Type.GOOGLE -> "google"
                    else -> "line"
                })
            }

            override fun onError(error: BaseErrorResponse.Error?) {
                // Codes "2007" and "2008" go out as 537 with the code. Any other error goes out as
                // 1997 with its message, which is null when the error is null.
                if (error?.code == "2007" || error?.code == "2008") updateUi.UpdateUi(537, error.code)
                else updateUi.UpdateUi(1997, error?.message)
            }
        })
    }

    private val mUserInfoStatusListener = object : UserInfoController.IStatusListen {
        override fun onLogin() {}

        override fun onLoginError(errorMessage: String?) {}

        override fun onLogout() {}

        override fun onLogoutError(errorMessage: String?) {}

        override fun onUserInfoUpdate(user: UserVO?) {
            // Every profile update is reported while the listener is registered, with no waiting
            // flag: parentsRecord 0 gives 543, anything else 579.
            if (user?.user?.parentsRecord == 0) updateUi.UpdateUi(543, null)
            else updateUi.UpdateUi(579, null)
        }
    }

    /**
     * Passes the application context so the view model keeps no reference to the screen's context.
     */
    class Factory(private val context: Context, private val updateUi: IUpdateUi) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = SnsCompleteProfileViewModel(context.applicationContext, updateUi) as T
    }
}
