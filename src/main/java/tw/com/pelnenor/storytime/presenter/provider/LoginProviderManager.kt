/*
 * Wraps the Facebook, Google and Line login providers behind one integer type selector. A screen
 * calls thirdPartyLogin to start a sign-in and forwards its activity result to handleResult. It
 * registers an ICloudProcessObserver through addQueryObserver, which hands the same observer to
 * every provider so all outcomes arrive in one place. removeQueryObserver undoes that registration
 * for all three.
 */
package tw.com.pelnenor.storytime.presenter.provider

import android.content.Context
import android.content.Intent

import com.facebook.FacebookSdk

import kotlin.annotation.AnnotationRetention

import tw.com.pelnenor.storytime.presenter.provider.listener.ICloudProcessObserver
import tw.com.pelnenor.storytime.tracking.LogService

class LoginProviderManager(context: Context) {

    //region localFileds
    private val mFacebookLoginProvider: FacebookLoginProvider? = FacebookLoginProvider(context)
    private val mGoogleLoginProvider: GoogleLoginProvider? = GoogleLoginProvider(context)
    private val mLineLoginProvider: LineLoginProvider? = LineLoginProvider(context)
    //endregion

    fun thirdPartyLogin(@Type type: Int) {
        // Each branch starts that provider's login and then logs the click with a short provider
        // tag; an unmatched type does nothing.
        if (type == Type.FACEBOOK) {
            mFacebookLoginProvider?.login()
            LogService.instance.loginClick("fb")
        } else if (type == Type.GOOGLE) {
            mGoogleLoginProvider?.login()
            LogService.instance.loginClick("google")
        } else if (type == Type.LINE) {
            mLineLoginProvider?.login()
            LogService.instance.loginClick("line")
        }
    }

    /**
     * Only FACEBOOK triggers a provider logout; GOOGLE, LINE and other values are ignored.
     */
    fun logout(@Type type: Int) {
        if (type == Type.FACEBOOK) {
            mFacebookLoginProvider?.logout()
        }
    }

    fun handleResult(requestCode: Int,
                     resultCode: Int,
                     data: Intent?) {
        // Facebook request codes are recognised through the SDK and tested first. Other codes are
        // compared with the Google and Line request codes, and a code that matches none is
        // dropped.
        if (FacebookSdk.isFacebookRequestCode(requestCode)) {
            mFacebookLoginProvider?.handleResult(requestCode, resultCode, data)
        } else {
            if (requestCode == this.mGoogleLoginProvider?.RC_SIGN_IN) {
                mGoogleLoginProvider?.handleResult(requestCode, resultCode, data)
            } else if (requestCode == this.mLineLoginProvider?.LINE_LOGIN_REQUEST_CODE) {
                mLineLoginProvider?.handleResult(requestCode, resultCode, data)
            }
        }
    }

    fun addQueryObserver(iCloudProcessObserver: ICloudProcessObserver) {
        mFacebookLoginProvider?.addQueryObserver(iCloudProcessObserver)
        mGoogleLoginProvider?.addQueryObserver(iCloudProcessObserver)
        mLineLoginProvider?.addQueryObserver(iCloudProcessObserver)
    }

    fun removeQueryObserver(cloudProcessObserver: ICloudProcessObserver) {
        mFacebookLoginProvider?.removeQueryObserver(cloudProcessObserver)
        mGoogleLoginProvider?.removeQueryObserver(cloudProcessObserver)
        mLineLoginProvider?.removeQueryObserver(cloudProcessObserver)
    }

    @kotlin.annotation.Retention(AnnotationRetention.SOURCE)
    annotation class Type {
        companion object {
            var FACEBOOK = 0
            var GOOGLE = 1
            var LINE = 2
        }
    }

}
