/*
 * Drives mail login, school login, mail registration and Facebook, Google and LINE logins,
 * reporting each step to the screen as an IUpdateUi reason with an optional payload. Every entry
 * point checks the network first and only reports 1998 when offline. A successful login from any
 * route goes through onLoginSuccess, which stores tokens in AppConfig and asks UserInfoController
 * to log in and refresh the profile. The progress is closed and the next screen chosen only when
 * mUserInfoStatusListener later sees that profile. initLoginProviderManager must run before any
 * third-party click, and onViewCreate pairs with onViewDestroy.
 */
package tw.com.pelnenor.storytime.viewModel

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import tw.com.pelnenor.storytime.MyApplication
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.api.API
import tw.com.pelnenor.storytime.api.ApiException
import tw.com.pelnenor.storytime.api.UiCallback
import tw.com.pelnenor.storytime.model.AppConfig
import tw.com.pelnenor.storytime.model.local.LoginVO
import tw.com.pelnenor.storytime.model.local.UserVO
import tw.com.pelnenor.storytime.model.request.FBLoginRequest
import tw.com.pelnenor.storytime.model.request.GoogleLoginRequest
import tw.com.pelnenor.storytime.model.request.LineLoginRequest
import tw.com.pelnenor.storytime.model.request.LoginRequest
import tw.com.pelnenor.storytime.model.request.RegisterRequest
import tw.com.pelnenor.storytime.model.request.SchoolLoginRequest
import tw.com.pelnenor.storytime.model.response.BaseErrorResponse
import tw.com.pelnenor.storytime.presenter.provider.LoginProviderManager
import tw.com.pelnenor.storytime.presenter.provider.listener.ICloudProcessObserver
import tw.com.pelnenor.storytime.tracking.LogService
import tw.com.pelnenor.storytime.util.NetworkUtil
import tw.com.pelnenor.storytime.util.UiUtil
import tw.com.pelnenor.storytime.util.manager.UserInfoController
import tw.com.pelnenor.storytime.view.viewInterface.IUpdateUi

/**
 * Mail login/register, the school login and the third-party (Facebook, Google, LINE) logins of LoginActivity and
 * RegisterActivity; results go back to the screen through IUpdateUi reasons.
 */
class LoginViewModel(private var updateUi: IUpdateUi) : ViewModel(), View.OnClickListener {

    /**
     * lateinit: a third-party click before initLoginProviderManager throws
     * UninitializedPropertyAccessException.
     */
    lateinit var loginManager: LoginProviderManager
        private set

    /**
     * Read from the application on each access, so the view model keeps no screen context.
     */
    private val context: Context get() = MyApplication.instance
    /**
     * Label handed to LogService on success. Each login route sets it before sending its request;
     * registration leaves it alone.
     */
    private var loginType = "mail"
    /**
     * Set by onLoginSuccess and cleared by the first profile update after it, so only one update
     * per login is acted on.
     */
    private var awaitingProfile = false

    /** Each new screen (a rotated one too) takes the results from here on. */
    fun onViewCreate(updateUi: IUpdateUi) {
        this.updateUi = updateUi
        // When UserInfoController.instance returns null, the ?. call registers no listener.
        UserInfoController.instance(context)?.addStatusListener(mUserInfoStatusListener)
    }

    fun onViewDestroy() {
        UserInfoController.instance(context)?.removeStatusListener(mUserInfoStatusListener)
        // Guarded so a screen destroyed before initLoginProviderManager does not throw.
        if (::loginManager.isInitialized) loginManager.removeQueryObserver(mThirdPartyObserver)
    }

    /**
     * Each call builds a new manager and attaches the third-party observer to it.
     */
    fun initLoginProviderManager(context: Context) {
        loginManager = LoginProviderManager(context)
        loginManager.addQueryObserver(mThirdPartyObserver)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.img_close -> updateUi.UpdateUi(500, null)
            R.id.view_facebook_login_layout -> thirdPartyLogin(LoginProviderManager.Type.FACEBOOK)
            R.id.view_google_login -> thirdPartyLogin(LoginProviderManager.Type.GOOGLE)
            R.id.view_line_login_layout -> thirdPartyLogin(LoginProviderManager.Type.LINE)
        }
    }

    /**
     * The result arrives later through mThirdPartyObserver, not as a return value.
     */
    private fun thirdPartyLogin(type: Int) {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            updateUi.UpdateUi(1998, null)
            return
        }
        loginManager.thirdPartyLogin(type)
    }

    fun login(account: String, password: String) {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            updateUi.UpdateUi(1998, null)
            return
        }
        updateUi.UpdateUi(404, null)
        // 402 goes out before the request. Every error path answers with 403, and a success
        // answers with 403 once the profile arrives.
        updateUi.UpdateUi(402, null)
        loginType = "mail"
        val request = LoginRequest("1", "YOUR_CLIENT_SECRET", account, password, AppConfig.firebaseRefreshToken, "android")
        API.Auth.login(request, loginCallback)
    }

    /** School account: the code the school hands out. */
    fun schoolLogin(code: String) {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            updateUi.UpdateUi(1998, null)
            return
        }
        updateUi.UpdateUi(402, null)
        loginType = "school"
        API.Auth.schoolLogin(SchoolLoginRequest("1", "YOUR_CLIENT_SECRET", AppConfig.firebaseRefreshToken, code, "android"), loginCallback)
    }

    fun postRegister(name: String, email: String, mobile: String, password: String) {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            updateUi.UpdateUi(1998, null)
            return
        }
        updateUi.UpdateUi(404, null)
        updateUi.UpdateUi(402, null)
        val request = RegisterRequest("1", "YOUR_CLIENT_SECRET", name, password, email, mobile, AppConfig.firebaseRefreshToken, "android")
        // Registration does not store tokens. Its success hands e-mail and password on to the next
        // screen in a bundle.
        API.Auth.register(request, object : UiCallback.Auth.RegisterCallback {
            override fun onRegisterSuccess(result: LoginVO?) {
                updateUi.UpdateUi(403, null)
                // the new account is verified by the code sent to it
                updateUi.UpdateUi(572, bundleOf("account" to email, "password" to password))
            }

            override fun onError(error: BaseErrorResponse.Error?) {
                updateUi.UpdateUi(403, null)
                // The error code is the payload; with a null error it is null.
                updateUi.UpdateUi(537, error?.code)
            }
        })
    }

    /**
     * Old account data is cleared before the new tokens are written. A null result stores empty
     * tokens and an expiry built from 0L.
     */
    private fun onLoginSuccess(result: LoginVO?) {
        awaitingProfile = true
        AppConfig.clearAccountData()
        AppConfig.accessToken = result?.accessToken ?: ""
        AppConfig.setRefreshToken(result?.refreshToken ?: "")
        AppConfig.setAccessTokenExpireTime(UiUtil.setExpireTime(result?.expiresTime ?: 0L))
        // The profile refresh requested here is the update that onUserInfoUpdate waits for via
        // awaitingProfile.
        UserInfoController.instance(context)?.sendLoginAction()
        UserInfoController.instance(context)?.refreshUserProfile()
        LogService.instance.loginSuccess(loginType)
    }

    /**
     * Shared by mail and school login, so both end in onLoginSuccess or the same 403/537 pair.
     */
    private val loginCallback = object : UiCallback.Auth.LoginCallback {
        override fun onLoginSuccess(result: LoginVO?) = this@LoginViewModel.onLoginSuccess(result)

        override fun onError(error: BaseErrorResponse.Error?) {
            updateUi.UpdateUi(403, null)
            updateUi.UpdateUi(537, error?.code)
        }
    }

    /** A third-party account the server does not know yet is completed on SnsCompleteProfileFragment. */
    private inner class ThirdPartyLoginCallback(private val request: Any) : UiCallback.Auth.ThirdPartyLoginCallback {
        override fun onThirdPartyLoginSuccess(result: LoginVO?) = onLoginSuccess(result)

        override fun onError(error: BaseErrorResponse.Error?) {
            updateUi.UpdateUi(403, null)
            if (error?.code == "2007") updateUi.UpdateUi(537, error.code)
            else updateUi.UpdateUi(574, bundleOf("data" to request))
        }
    }

    private val mThirdPartyObserver: ICloudProcessObserver = object : ICloudProcessObserver {
        override fun onFinish(serviceCode: Int, result: Any?) {
            // A result that is not a Bundle is ignored before any progress is shown.
            val data = result as? Bundle ?: return
            val id = data.getString("id")
            val name = data.getString("name")
            val email = data.getString("eMail")
            val accessToken = data.getString("accessToken")
            val businessToken = data.getString("businessToken")
            val pushToken = AppConfig.firebaseRefreshToken
            // Progress starts before the code check, which is why the else branch sends 403 for an
            // unknown service code.
            updateUi.UpdateUi(402, null)
            when (serviceCode) {
                // 1001, 1002 and 1003 pick the Facebook, Google and LINE requests; each uses its
                // own callback instance holding that request.
                1001 -> {
                    loginType = "fb"
                    val request = FBLoginRequest("1", "YOUR_CLIENT_SECRET", id, name, email, businessToken, accessToken, pushToken, "android")
                    API.Auth.fbLogin(request, ThirdPartyLoginCallback(request))
                }
                1002 -> {
                    loginType = "google"
                    val request = GoogleLoginRequest("1", "YOUR_CLIENT_SECRET", id, name, email, accessToken, businessToken, pushToken, "android")
                    API.Auth.googleLogin(request, ThirdPartyLoginCallback(request))
                }
                1003 -> {
                    loginType = "line"
                    val request = LineLoginRequest("1", "YOUR_CLIENT_SECRET", id, name, email, accessToken, businessToken, pushToken, "android")
                    API.Auth.lineLogin(request, ThirdPartyLoginCallback(request))
                }
                else -> updateUi.UpdateUi(403, null)
            }
        }

        override fun onFail(serviceCode: Int, apiException: ApiException?) {
            // A provider failure is reported only when offline; otherwise nothing reaches the
            // screen.
            if (!NetworkUtil.isNetworkAvailable(context)) updateUi.UpdateUi(1998, null)
        }
    }

    private val mUserInfoStatusListener = object : UserInfoController.IStatusListen {
        override fun onLogin() {}

        override fun onLoginError(errorMessage: String?) {
            // Closes the progress when the login action fails after the tokens were stored.
            updateUi.UpdateUi(403, null)
        }

        override fun onLogout() {}

        override fun onLogoutError(errorMessage: String?) {}

        override fun onUserInfoUpdate(user: UserVO?) {
            // only the profile of a log-in made here: the verification screen goes on by itself
            if (!awaitingProfile) return
            awaitingProfile = false
            updateUi.UpdateUi(403, null)
            // parentsRecord 0 gives 543. Any other value, or a null user or profile, gives 579.
            if (user?.user?.parentsRecord == 0) updateUi.UpdateUi(543, null)
            else updateUi.UpdateUi(579, null)
        }
    }

    /**
     * Builds the view model with the first screen's IUpdateUi; later screens swap theirs in
     * through onViewCreate.
     */
    class Factory(private val updateUi: IUpdateUi) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = LoginViewModel(updateUi) as T
    }
}
