/*
 * Signs in with a Google account through an activity-result round trip and broadcasts the account
 * details under NotifyGoogleLoginCode. The constructor builds a sign-in client that requests an ID
 * token and email. login() launches its sign-in screen with RC_SIGN_IN, and the host activity must
 * pass the result to handleResult. Only a successful result notifies observers; failures are
 * logged.
 */
package tw.com.pelnenor.storytime.presenter.provider

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions

import timber.log.Timber

import tw.com.pelnenor.storytime.api.ApiException
import tw.com.pelnenor.storytime.presenter.presenterInterface.INotifyServiceCode

class GoogleLoginProvider(context: Context?) : BaseDataProvider(), IThirdPartyManage {
    private var mGoogleSignInClient: GoogleSignInClient? = null
    val RC_SIGN_IN: Int = 9001
    /**
     * Set only when the constructor receives an Activity. init() reads it immediately, so any
     * other context throws when the provider is built.
     */
    private lateinit var mActivity: Activity

    init {
        if (context is Activity) {
            mActivity = context
        }
        init()
    }

    private fun init() {
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken("YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com")
            .requestEmail()
            .build()
        mGoogleSignInClient = GoogleSignIn.getClient(mActivity, gso)
    }

    override fun login() {
        // When an account is remembered, it is signed out first; either way, the same sign-in
        // intent is launched with RC_SIGN_IN.
        val googleSignInAccount = checkUserAlreadyLogin()
        if (googleSignInAccount == null) {
            mActivity.startActivityForResult(mGoogleSignInClient?.signInIntent, RC_SIGN_IN)
        } else {
            mGoogleSignInClient?.signOut()
            mActivity.startActivityForResult(mGoogleSignInClient?.signInIntent, RC_SIGN_IN)

        }
    }

    fun checkUserAlreadyLogin(): GoogleSignInAccount? {
        return GoogleSignIn.getLastSignedInAccount(mActivity)
    }

    override fun logout() {

    }

    override fun handleResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // requestCode is not checked, so callers must route only RC_SIGN_IN results here.
        when (resultCode) {
            Activity.RESULT_OK -> {
                val it = GoogleSignIn.getSignedInAccountFromIntent(data)
                try {
                    // getResult throws when sign-in failed; the catch logs it and skips notifying
                    // observers.
                    val account =
                        it.getResult(ApiException::class.java)
                    val email = account?.email
                    val name = account?.displayName

                    val str = """
                    登入成功
                    Email：$email
                    Google名稱：$name
                    """.trimIndent()
                    Timber.d("Result : $str")
                    val dataBundle = Bundle()

                    // The accessToken key is left out entirely when the ID token is empty, while
                    // the other keys are always written, possibly with null values.
                    if (!TextUtils.isEmpty(account?.idToken)) {
                        dataBundle.putString("accessToken", account?.idToken)
                    }
                    dataBundle.putString("name", account?.displayName)
                    dataBundle.putString("eMail", account?.email)
                    dataBundle.putString("id", account?.id)
                    dataBundle.putString("businessToken", account?.serverAuthCode)
                    notifyOnFinish(INotifyServiceCode.NotifyGoogleLoginCode, dataBundle)
                } catch (e: ApiException) {
                    Timber.w("Google sign in failed", e)
                }

            }
            else -> {
                Timber.w("Google sign in failed, resultCode: $resultCode, data: ${data?.extras.toString()}")
            }
        }
    }


}
