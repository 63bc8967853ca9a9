/*
 * Declares the login, logout and result-handling calls that each third-party sign-in provider
 * implements.
 */
package tw.com.pelnenor.storytime.presenter.provider

import android.content.Intent

interface IThirdPartyManage  {
    fun login()
    fun logout()
    fun handleResult(requestCode: Int, resultCode: Int, data: Intent?)
}
