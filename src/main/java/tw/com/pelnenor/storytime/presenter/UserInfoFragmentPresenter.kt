/*
 * Drives a member-info screen. It loads the list of linked social accounts and lets the user link
 * or unlink Facebook, LINE and Google, log out, and start account deletion. Each outcome goes to
 * the view as a numeric updateUi code or a dialog bundle. onViewCreate registers the status
 * listener, requests the linked-account list, and creates the LoginProviderManager with its
 * observer; onViewDestroy undoes both registrations, so it must come after onViewCreate. Linking
 * runs from a click to thirdPartyLogin, then to the observer's onFinish, which posts the returned
 * access token to the bind API. Every linked-account response refreshes currentBindingCount, which
 * later decides between the hint and warning dialogs on unlink.
 */
package tw.com.pelnenor.storytime.presenter

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.os.bundleOf
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.api.API
import tw.com.pelnenor.storytime.api.ApiException
import tw.com.pelnenor.storytime.api.UiCallback
import tw.com.pelnenor.storytime.constants.Constant
import tw.com.pelnenor.storytime.model.local.UserVO
import tw.com.pelnenor.storytime.model.request.SNSConnectRequest
import tw.com.pelnenor.storytime.model.response.BaseErrorResponse
import tw.com.pelnenor.storytime.model.response.RevokeAccountResponse
import tw.com.pelnenor.storytime.model.response.SNSConnectResponse
import tw.com.pelnenor.storytime.presenter.provider.LoginProviderManager
import tw.com.pelnenor.storytime.presenter.provider.listener.ICloudProcessObserver
import tw.com.pelnenor.storytime.tracking.LogService
import tw.com.pelnenor.storytime.util.NetworkUtil
import tw.com.pelnenor.storytime.util.manager.UserInfoController
import tw.com.pelnenor.storytime.view.viewInterface.IUpdateUi

class UserInfoFragmentPresenter(context: Context, updateUi: IUpdateUi) : BasePresenter(context, updateUi) {

    /**
     * Number of providers reported as bound in the latest list, bind or unbind response. It stays
     * 0 until the first response arrives, so an unlink click before then shows the warning dialog.
     */
    private var currentBindingCount = 0

    /**
     * Reads the lateinit manager, so any access before onViewCreate throws
     * UninitializedPropertyAccessException.
     */
    val loginManager: LoginProviderManager
        get() = mLoginProviderManager

    override fun onViewCreate() {
        super.onViewCreate()
        UserInfoController.instance(context)?.addStatusListener(mUserInfoStatusListener)
        // The list request is sent before the manager exists; its callback touches only
        // currentBindingCount and the UI, not the manager.
        API.SNSConnect.getSNSConnectList(getSNSConnectListCallback)
        mLoginProviderManager = LoginProviderManager(context)
        mLoginProviderManager.addQueryObserver(mThirdPartyObserver)
    }

    override fun onViewDestroy() {
        super.onViewDestroy()
        UserInfoController.instance(context)?.removeStatusListener(mUserInfoStatusListener)
        // Throws if onViewCreate never ran, since mLoginProviderManager is lateinit.
        mLoginProviderManager.removeQueryObserver(mThirdPartyObserver)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.img_back -> {
                updateUi(500)
            }
            R.id.text_logout -> {
                // Every branch that reaches the network checks connectivity first. When offline it
                // sends 1998 and returns before any call or log.
                if (!NetworkUtil.isNetworkAvailable(context)) {
                    updateUi(1998)
                    return
                }
                UserInfoController.instance(context)?.logout()

                LogService.instance.logout("會員")
            }
            R.id.text_facebook_connect -> {
                if (!NetworkUtil.isNetworkAvailable(context)) {
                    updateUi(1998)
                    return
                }
                // A selected view means the provider is currently linked. The click only opens a
                // confirmation dialog and logs; the unlink itself happens when unBindSNS is
                // called. With two or more links the dialog style is hint, with one or none it is
                // warning; for example, only Facebook linked gives count 1 and warning.
                if (view.isSelected) {
                    if (currentBindingCount > 1) {
                        sendDialog("hint", "facebook", null)
                    } else {
                        sendDialog("warning", "facebook", null)
                    }
                    LogService.instance.unbind("facebook")
                } else {
                    // Starts the provider sign-in. The result arrives through mThirdPartyObserver,
                    // not here.
                    loginManager.thirdPartyLogin(LoginProviderManager.Type.FACEBOOK)
                    LogService.instance.bind("facebook")
                }
            }
            R.id.text_line_connect -> {
                if (!NetworkUtil.isNetworkAvailable(context)) {
                    updateUi(1998)
                    return
                }
                if (view.isSelected) {
                    if (currentBindingCount > 1) {
                        sendDialog("hint", "line", null)
                    } else {
                        sendDialog("warning", "line", null)
                    }
                    LogService.instance.unbind("line")
                } else {
                    loginManager.thirdPartyLogin(LoginProviderManager.Type.LINE)
                    LogService.instance.bind("line")
                }
            }
            R.id.text_google_connect -> {
                if (!NetworkUtil.isNetworkAvailable(context)) {
                    updateUi(1998)
                    return
                }
                if (view.isSelected) {
                    if (currentBindingCount > 1) {
                        sendDialog("hint", "google", null)
                    } else {
                        sendDialog("warning", "google", null)
                    }
                    LogService.instance.unbind("google")
                } else {
                    loginManager.thirdPartyLogin(LoginProviderManager.Type.GOOGLE)
                    LogService.instance.bind("google")
                }
            }
            R.id.view_delete_account -> {
                // A missing controller counts as logged out, so the click then does nothing.
                val loginStatus = UserInfoController.instance(context)?.isLogin ?: false
                if (loginStatus) {
                    API.RevokeAccount.getCheckRevokeAccount(getCheckRevokeAccountCallback)
                }
            }
        }
    }

    /**
     * Sends the unlink request for the given provider name. The response replaces
     * currentBindingCount through getSNSUnbindCallback, which, unlike binding, shows no success
     * dialog.
     */
    fun unBindSNS(snsType: String) {
        API.SNSConnect.getSNSUnbind(snsType, getSNSUnbindCallback)
    }

    /**
     * callback
     */
    private val getCheckRevokeAccountCallback = object : UiCallback.RevokeAccount.GetCheckRevokeAccountCallback {
        override fun onGetCheckRevokeAccountSuccess(revokeAccountResponse: RevokeAccountResponse?) {
            // Only an explicit true opens the delete page; a null response, null data or null flag
            // falls through to the delete dialog.
            if (revokeAccountResponse?.data?.isDeletable == true) {
                updateUi(516, bundleOf("page" to Constant.ScreenFeature.VIEW_DELETE_ACCOUNT))
            } else {
                sendDialog("delete", null, null)
            }
        }

        override fun onError(errorResponse: BaseErrorResponse.Error?) {
            sendDialog("fail", null, errorResponse?.message)
        }
    }

    private val getSNSConnectListCallback = object : UiCallback.SNSConnect.GetSNSConnectListCallback {
        override fun onGetSNSConnectListSuccess(snsConnectResponse: SNSConnectResponse) {
            // The count is stored before the UI refresh, so both reflect the same response.
            currentBindingCount = getBindingCount(snsConnectResponse)
            updateUi(519, snsConnectResponse)
        }

        override fun onError(errorResponse: BaseErrorResponse.Error?) {
            sendDialog("fail", null, errorResponse?.message)
        }
    }

    private val getSNSBindCallback = object : UiCallback.SNSConnect.GetSNSBindCallback {
        override fun onGetSNSBindSuccess(snsConnectResponse: SNSConnectResponse) {
            currentBindingCount = getBindingCount(snsConnectResponse)
            // Binding shows the success dialog before pushing the refreshed list with 519.
            sendDialog("success", null, null)
            updateUi(519, snsConnectResponse)
        }

        override fun onError(errorResponse: BaseErrorResponse.Error?) {
            sendDialog("fail", null, errorResponse?.message)
        }
    }

    private val getSNSUnbindCallback = object : UiCallback.SNSConnect.GetSNSUnbindCallback {
        override fun onGetSNSUnbindSuccess(snsConnectResponse: SNSConnectResponse) {
            currentBindingCount = getBindingCount(snsConnectResponse)
            updateUi(519, snsConnectResponse)
        }

        override fun onError(errorResponse: BaseErrorResponse.Error?) {
            sendDialog("fail", null, errorResponse?.message)
        }
    }

    private lateinit var mLoginProviderManager: LoginProviderManager

    /**
     * Only logout and logout failure reach the UI; login and profile events are ignored here.
     */
    private val mUserInfoStatusListener = object : UserInfoController.IStatusListen {
        override fun onLogin() {}

        override fun onLogout() {
            updateUi(578)
        }

        override fun onLoginError(errorMessage: String?) {

        }

        override fun onLogoutError(errorMessage: String?) {
            updateUi(1997, errorMessage)
        }

        override fun onUserInfoUpdate(user: UserVO?) {

        }
    }

    /**
     * Bind Observer
     */
    private val mThirdPartyObserver: ICloudProcessObserver = object : ICloudProcessObserver {
        override fun onFinish(serviceCode: Int, result: Any?) {
            when (serviceCode) {
                // Service codes map to providers as the bind calls show: 1002 Google, 1001
                // Facebook, 1003 LINE. A result that is not a Bundle is dropped with no UI update,
                // and only accessToken is sent to the server.
                1002 -> {
                    if (result is Bundle) {
                        val accessToken = result.getString("accessToken")
                        val body = SNSConnectRequest(accessToken)
                        API.SNSConnect.getSNSBind("google", body, getSNSBindCallback)
                    }
                }
                1001 -> {
                    if (result is Bundle) {
                        val accessToken = result.getString("accessToken")
                        val refreshToken = result.getString("businessToken")
                        val body = SNSConnectRequest(accessToken)
                        API.SNSConnect.getSNSBind("facebook", body, getSNSBindCallback)
                    }
                }
                1003 -> {
                    if (result is Bundle) {
                        val accessToken = result.getString("accessToken")
                        val lineId = result.getString("businessToken")
                        val body = SNSConnectRequest(accessToken)
                        API.SNSConnect.getSNSBind("line", body, getSNSBindCallback)
                    }
                }
            }
        }

        override fun onFail(serviceCode: Int, apiException: ApiException?) {
            // Offline failures from any provider send 1998 and stop. When online, only code 1001
            // (Facebook) forwards the exception with 505, and Google and LINE failures produce no
            // UI update.
            if (!NetworkUtil.isNetworkAvailable(context)) {
                updateUi(1998)

                return
            }

            if (serviceCode == 1001) {
                updateUi(505, apiException)
            }
        }
    }

    /** Asks the UI to show a dialog of the given style. */
    private fun sendDialog(dialogType: String, snsConnectType: String?, message: String?) {
        // style is always set. type and data are added only when non-null and non-empty, since
        // TextUtils.isEmpty treats null as empty. For example, sendDialog("fail", null, "x") gives
        // style=fail and data=x, with no type.
        val bundle = Bundle()
        bundle.putString("style", dialogType)
        if (!TextUtils.isEmpty(snsConnectType)) {
            bundle.putString("type", snsConnectType)
        }
        if (!TextUtils.isEmpty(message)) {
            bundle.putString("data", message)
        }
        updateUi(537, bundle)
    }

    /**
     * Counts providers whose isBinding is exactly true. Null data gives 0, and a null or false
     * flag adds nothing; for example, line true, google null and facebook false returns 1.
     */
    private fun getBindingCount(snsConnectResponse: SNSConnectResponse): Int {
        var count = 0
        snsConnectResponse.data?.apply {
            line?.isBinding?.let {
                if (it == true) {
                    count++
                }
            }
            google?.isBinding?.let {
                if (it == true) {
                    count++
                }
            }
            facebook?.isBinding?.let {
                if (it == true) {
                    count++
                }
            }
        }
        return count
    }
}
