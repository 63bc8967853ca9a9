/*
 * Starts a LINE login through an activity-result round trip and broadcasts the user's token and
 * profile under NotifyLineLoginCode. login() builds the SDK login intent with profile, OpenID,
 * email and phone scopes and starts it with LINE_LOGIN_REQUEST_CODE. The host activity then hands
 * the result to handleResult. Success calls onFinish with the same bundle keys the other providers
 * use, cancellation is only logged, and other outcomes go to notifyOnFail.
 */
package tw.com.pelnenor.storytime.presenter.provider

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import com.linecorp.linesdk.LineApiResponseCode
import com.linecorp.linesdk.Scope
import com.linecorp.linesdk.auth.LineAuthenticationParams
import com.linecorp.linesdk.auth.LineLoginApi

import java.util.Arrays

import timber.log.Timber

import tw.com.pelnenor.storytime.api.ApiException
import tw.com.pelnenor.storytime.presenter.presenterInterface.INotifyServiceCode

class LineLoginProvider(val context: Context?) : BaseDataProvider(), IThirdPartyManage {
    companion object {
        private val TAG = "LineLoginProvider"
    }
    val LINE_LOGIN_REQUEST_CODE = 881

    private var mActivity: Activity? = null

    init {
        if (context is Activity) {
            mActivity = context
        }
        init()
    }

    private fun init() {

    }

    /**
     * Does nothing when context is null, and builds the intent but never starts it when context is
     * not an Activity.
     */
    override fun login() {
        context?.let {
            val loginIntent = LineLoginApi.getLoginIntent(it,
                "YOUR_LINE_CHANNEL_ID",
                LineAuthenticationParams.Builder()
                    .scopes(
                        Arrays.asList(
                            Scope.PROFILE,
                            Scope.OPENID_CONNECT,
                            Scope.OC_EMAIL,
                            Scope.OC_PHONE_NUMBER
                        )
                    )
                    .build()
            )
            mActivity?.startActivityForResult(loginIntent, LINE_LOGIN_REQUEST_CODE)
        }
    }

    override fun logout() {

    }

    /**
     * Neither requestCode nor resultCode is checked; the outcome comes only from the response code
     * parsed out of data.
     */
    override fun handleResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val loginResult = LineLoginApi.getLoginResultFromIntent(data)
        when (loginResult.responseCode) {
            LineApiResponseCode.SUCCESS -> {
                // On SUCCESS the credential is asserted non-null, so a success without one throws
                // here instead of notifying observers.
                val lineCredential = loginResult.lineCredential!!
                val lineAccessToken = lineCredential.accessToken
                val tokenString = lineAccessToken.tokenString
                val lineProfile = loginResult.lineProfile
                val lineCredential2 = loginResult.lineCredential
                val lineIdToken = loginResult.lineIdToken
                val email = lineIdToken?.email

                val name = lineProfile?.displayName
                val id = lineProfile?.userId

                val dataBundle = Bundle()

                if (!TextUtils.isEmpty(tokenString)) {
                    dataBundle.putString("accessToken", tokenString)
                }
                dataBundle.putString("id", id)
                dataBundle.putString("name", name)
                dataBundle.putString("eMail", email)
                // The key is written with a null value, since LINE supplies no counterpart to the
                // other providers' business token.
                dataBundle.putString("businessToken", null)
                notifyOnFinish(INotifyServiceCode.NotifyLineLoginCode, dataBundle)

            }
            LineApiResponseCode.CANCEL -> Timber.e("ERROR LINE Login Canceled by user.")
            else -> {
                Timber.e("ERROR Login FAILED!")
                Timber.e("ERROR ${loginResult.errorData}")
                notifyOnFail(INotifyServiceCode.NotifyLineLoginCode, ApiException("0",loginResult.errorData.toString()))

            }
        }
    }
}
