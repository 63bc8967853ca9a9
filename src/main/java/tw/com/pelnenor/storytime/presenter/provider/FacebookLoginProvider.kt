/*
 * Runs a Facebook login for the given activity and turns the result into a Bundle broadcast to
 * observers under NotifyFacebookLoginCode. login() clears any previous session and opens the login
 * flow. The host activity must pass its onActivityResult data to handleResult, which feeds the
 * CallbackManager that in turn fires mFacebookCallBack. On success, a Graph me-request fetches
 * profile fields asynchronously, and only its response triggers notifyOnFinish; errors are
 * reported through notifyOnFail.
 */
package tw.com.pelnenor.storytime.presenter.provider

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookAuthorizationException
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginBehavior
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult

import java.util.Arrays

import org.json.JSONException

import timber.log.Timber

import tw.com.pelnenor.storytime.api.ApiException
import tw.com.pelnenor.storytime.presenter.presenterInterface.INotifyServiceCode

class FacebookLoginProvider(context: Context?) : BaseDataProvider(), IThirdPartyManage {
    companion object {
        private val TAG = "FacebookLoginProvider"

        private val REQUEST_PERMISSIONS = Arrays.asList("public_profile, email")
    }
    private var mLoginManager: LoginManager? = null
    private var mCallbackManager: CallbackManager? = null

    // Must be initialized before init() registers it with the login manager
    private val mFacebookCallBack = object : FacebookCallback<LoginResult> {

        override fun onSuccess(loginResult: LoginResult) {
            // The keys written here (accessToken, id, name, eMail, businessToken) match the other
            // login providers, so observers read each provider's bundle the same way.
            val dataBundle = Bundle()

            if (loginResult.accessToken != null) {
                if (!TextUtils.isEmpty(loginResult.accessToken?.token)) {
                    dataBundle.putString("accessToken", loginResult.accessToken?.token)
                }
            }
            loginResult.recentlyDeniedPermissions
            // The bundle is filled in two stages: the token now, and the profile fields later
            // inside this asynchronous callback. Observers are notified only from the callback, so
            // they see the complete bundle.
            val request = GraphRequest.newMeRequest(loginResult.accessToken)
            { jsonObject, response ->
                jsonObject?.let {
                    // A null jsonObject or a JSONException ends here without notifying any
                    // observer.
                    try {
                        if (jsonObject.has("id")) {
                            val id = jsonObject.get("id")
                            dataBundle.putString("id", id as String)
                        }
                        if (jsonObject.has("name")) {
                            val name = jsonObject.get("name")
                            dataBundle.putString("name", name as String)
                        }
                        if (jsonObject.has("email")) {
                            val eMail = jsonObject.get("email")
                            dataBundle.putString("eMail", eMail as String)
                        }
                        if (jsonObject.has("token_for_business")) {
                            val businessToken = jsonObject.get("token_for_business")
                            dataBundle.putString("businessToken", businessToken as String)
                        }

                        notifyOnFinish(INotifyServiceCode.NotifyFacebookLoginCode, dataBundle)

                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }


                }

            }
            val parameters = Bundle()
            parameters.putString("fields", "id, name, email, token_for_business")
            request.parameters = parameters
            request.executeAsync()

        }

        // A cancel only logs and clears the session; observers receive neither onFinish nor
        // onFail.
        override fun onCancel() {
            Timber.e("onCancel")
            LoginManager.getInstance().logOut()
        }

        override fun onError(e: FacebookException) {
            Timber.e("onError:${e.message}")
            // An authorization error while a token is still current logs the user out. Every error
            // then reaches observers with error code "0" and the exception message.
            if (e is FacebookAuthorizationException) {
                if (AccessToken.getCurrentAccessToken() != null) {
                    LoginManager.getInstance().logOut()

                }
            }
            notifyOnFail(INotifyServiceCode.NotifyFacebookLoginCode,
                ApiException("0",e.message.toString()))
        }
    }
    private var mActivity: Activity? = null

    /**
     * A non-Activity context leaves mActivity null, which makes login() do nothing, although the
     * callback is still registered.
     */
    init {
        if (context is Activity) {
            mActivity = context
        }
        init()
    }

    override fun login() {

        // Logging out first drops any cached token, so each call shows the login flow again
        // instead of reusing the old session.
        if (mLoginManager != null) {
            logout()
            mLoginManager?.setLoginBehavior(LoginBehavior.NATIVE_WITH_FALLBACK)
            mActivity?.let {
                mLoginManager?.logInWithReadPermissions(it, REQUEST_PERMISSIONS)
            }
        }
    }

    override fun logout() {
        mLoginManager?.logOut()
    }

    /**
     * Must be called from the host activity's onActivityResult; without it, mFacebookCallBack
     * never fires.
     */
    override fun handleResult(requestCode: Int, resultCode: Int, data: Intent?) {
        mCallbackManager?.onActivityResult(requestCode, resultCode, data)
    }

    private fun init() {
        mLoginManager = LoginManager.getInstance()
        mCallbackManager = CallbackManager.Factory.create()
        mLoginManager?.registerCallback(mCallbackManager, mFacebookCallBack)
    }
}
