/*
 * Backs the member screen as a Mavericks view model: click handlers never navigate themselves but
 * put a one-shot UpdateUiRequest (reason code plus optional Bundle) into UserState, which the view
 * acts on and then clears through consumeUpdateUiRequest. Login data arrives from
 * UserInfoController through a listener registered in init and removed in onCleared, and every
 * change to user in state recomputes memberStatus and isLogin. fetchNotifications loads the
 * notification list, and a successful response is passed to NotificationStatusManager to derive
 * the unread flag. Handlers that need connectivity raise a network error dialog flag, which
 * closeNetworkErrorDialog lowers.
 */
package tw.com.pelnenor.storytime.view.fragment.user

import android.content.Context
import androidx.core.os.bundleOf
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.hilt.AssistedViewModelFactory
import com.airbnb.mvrx.hilt.HiltMavericksViewModelFactory
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.qualifiers.ApplicationContext
import timber.log.Timber
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.api.core.RestApi
import tw.com.pelnenor.storytime.constants.Constant
import tw.com.pelnenor.storytime.model.local.UserVO
import tw.com.pelnenor.storytime.tracking.LogService
import tw.com.pelnenor.storytime.util.NetworkUtil
import tw.com.pelnenor.storytime.util.manager.NotificationStatusManager
import tw.com.pelnenor.storytime.util.manager.UserInfoController
import tw.com.pelnenor.storytime.view.compose.request.UpdateUiRequest

/**
 * Built through the assisted Factory below; only the initial state is supplied at creation, and
 * everything else is injected.
 */
class UserViewModel @AssistedInject constructor(
    @Assisted initialState: UserState,
    @ApplicationContext private val context: Context,
    private val apiService: RestApi.ApiInterface,
    private val userInfoController: UserInfoController,
    private val logService: LogService,
) : BaseMvRxViewModel<UserState>(initialState) {
    /**
     * Created on first use and nullable, so every access uses a safe call; with a null manager the
     * unread check below falls to the false branch and sends 585.
     */
    private val notificationStatusManager: NotificationStatusManager? by lazy {
        NotificationStatusManager.instance()
    }

    /**
     * Kept in a field so that the exact instance given to addStatusListener can be removed again
     * in onCleared.
     */
    private val mUserInfoStatusListener = object : UserInfoController.IStatusListen {
        override fun onLogin() {}
        override fun onLogout() {}

        // 更新userInfo
        override fun onUserInfoUpdate(user: UserVO?) {
            // A new user value triggers the onEach(UserState::user) subscription in init, which
            // refreshes memberStatus and isLogin from the controller.
            setState { copy(user = user) }
        }

        // 1997: 登入錯誤
        override fun onLoginError(errorMessage: String?) {
            // The controller's error message travels as the request's data, so the view can show
            // it.
            sendUiUpdate(1997, errorMessage)
        }

        override fun onLogoutError(errorMessage: String?) {
        }
    }

    companion object : MavericksViewModelFactory<UserViewModel, UserState> by HiltMavericksViewModelFactory(UserViewModel::class.java)

    init {
        /**
         * Paired with removeStatusListener in onCleared.
         */
        userInfoController.addStatusListener(mUserInfoStatusListener)

        // region 觀察 user 變動後, 更新 memberStatus 與登入狀態
        onEach(UserState::user) {
            // memberStatus and isLogin() are read from the controller, not from the emitted user,
            // so the state mirrors the controller at the moment user changes.
            with(userInfoController) {
                setState {
                    copy(
                        userMemberStatus = userInfoController.memberStatus,
                        isLogin = isLogin()
                    )
                }
            }
        }
        // endregion

        // 584: 有未讀通知, 585: 無未讀通知
        onEach(UserState::notificationListResponse) {
            // Loading and failed requests store null here, so they are skipped and
            // hasUnreadNotification keeps its last value until a Success arrives.
            it?.let {
                notificationStatusManager?.run {
                    // A response with no data or no channels passes an empty list instead of
                    // skipping the update.
                    setNotificationStatusMap(it.data?.channels ?: listOf())
                }

                if (notificationStatusManager?.isNotificationUnRead() == true) {
                    setState { copy(isNotificationBadgeShow = true) }
                    sendUiUpdate(584)
                } else {
                    setState { copy(isNotificationBadgeShow = false) }
                    sendUiUpdate(585)
                }
            }
        }

        // region 初始 user 資訊
        setState { copy(user = userInfoController.profile) }
        // endregion
    }


    override fun onCleared() {
        super.onCleared()
        Timber.d("onCleared")

        userInfoController.removeStatusListener(mUserInfoStatusListener)
    }

    /**
     * 開啟 家庭資料
     */
    fun clickFamilyData() {
        // Checked before login, so an offline user sees only the dialog, with no tracking call and
        // no login prompt.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            showNetworkErrorDialog()
            return
        }
        if (!userInfoController.isLogin()) {
            // The login-prompt tracking event is logged before the view is asked to go to login;
            // clickNotificationCenter and clickLogin follow the same order.
            logService.loginShow(null, null, "\u6703\u54e1")
            // 523: 前往登入
            sendUiUpdate(523)
        } else {
            // 516: 開啟頁面
            sendUiUpdate(
                516,
                bundleOf("page" to Constant.ScreenFeature.VIEW_MEMBER_FAMILY)
            )
        }
    }

    /**
     * 開啟 FAQ
     */
    fun clickFaq() {
        // 503: 以標題與網址開啟網頁
        sendUiUpdate(503, bundleOf(
            "title" to context.getString(R.string.member_help_faq),
            "url" to "https://app.publisher.example/faq?WyX4eRAr=android")
        )
    }

    /**
     * 開啟 通知中心
     */
    fun clickNotificationCenter() {
        // Same login gate as clickFamilyData; a logged-in user gets reason 516 with the notify
        // center page.
        if (!userInfoController.isLogin()) {
            logService.loginShow(null, null, "\u6703\u54e1")
            sendUiUpdate(523)
            return
        } else {
            sendUiUpdate(
                516,
                bundleOf("page" to Constant.ScreenFeature.VIEW_NOTIFY_CENTER)
            )
        }
    }

    fun clickLogin() {
        //點擊登入紀錄: 前往登入
        logService.loginShow(null, null, "\u6703\u54e1")
        sendUiUpdate(523)
    }
    /**
     * 開啟訂閱頁
     */
    fun clickSubscribe() {
        //前往訂閱
        sendUiUpdate(
            522,
            bundleOf("referral" to "\u6703\u54e1")
        )
    }

    /**
     * Sends reason 516 with the member info page and no login or network check.
     */
    fun clickUserInfo() {
        sendUiUpdate(
            516,
            bundleOf("page" to Constant.ScreenFeature.VIEW_MEMBER_INFO)
        )
    }

    fun clickSubscriptionInfo() {
        sendUiUpdate(
            516,
            bundleOf("page" to Constant.ScreenFeature.VIEW_SUBSCRIBE_INFO)
        )
    }

    fun clickStorageInfo() {
        sendUiUpdate(
            516,
            bundleOf("page" to Constant.ScreenFeature.VIEW_STORAGE)
        )
    }
    /**
     * 開啟 服務條款
     */
    fun clickMemberServiceTerms() {
        sendUiUpdate(
            503,
            bundleOf(
                "title" to context.getString(R.string.member_service_terms),
                "url" to "https://www.publisher.example/about/term"
            )
        )
    }

    /**
     * 開啟 隱私權政策
     */
    fun clickMemberPrivacyPolicy() {
        sendUiUpdate(
            503,
            bundleOf(
                "title" to context.getString(R.string.member_privacy_policy),
                "url" to "https://www.publisher.example/about/privacy"
            )
        )
    }

    /**
     * 開啟 與我們聯絡
     */
    fun clickContactUs() {
        sendUiUpdate(
            503,
            bundleOf(
                "title" to context.getString(R.string.contact_custom_service),
                "url" to "https://member.group.example/contact?cid=104"
            )
        )
    }

    /**
     * 開啟 除錯工具
     */
    fun clickDebugTool() {
        sendUiUpdate(
            516,
            bundleOf("page" to Constant.ScreenFeature.VIEW_DEBUG_TOOL)
        )
    }

    fun clickOpenSourceLicenses(){
        sendUiUpdate(
            516,
            bundleOf("page" to Constant.ScreenFeature.VIEW_OPEN_SOURCE_LICENSE)
        )
    }

    /**
     * Offline, the dialog is shown and logout is neither performed nor logged.
     */
    fun clickLogout() {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            showNetworkErrorDialog()
            return
        }

        // logout
        userInfoController.logout()
        // Logged only after logout() returns without throwing.
        logService.logout("\u6703\u54e1")
    }

    fun fetchNotifications() {
        withState { state ->
            if (!userInfoController.isLogin()) return@withState
            // While a request is Loading, further calls return at once, so at most one request
            // runs at a time.
            if (state.fetchNotifications is Loading) return@withState

            // execute reduces each Async stage into state: fetchNotifications tracks the stage,
            // and notificationListResponse holds the payload only on Success and null otherwise.
            apiService.getNotifyListRx().execute {
                copy(fetchNotifications = it, notificationListResponse = (it as? Success)?.invoke())
            }
        }
    }

    /**
     * Each call replaces any request the view has not yet consumed, so with two calls in a row,
     * such as 516 then 523, only 523 reaches the view.
     */
    private fun sendUiUpdate(
        reason: Int,
        data: Any? = null
    ) {
        setState {
            copy(updateUiRequest = UpdateUiRequest(reason, data))
        }
    }

    /**
     * The view calls this after handling a request; until then the request stays in state and is
     * seen again by anything that renders from state.
     */
    fun consumeUpdateUiRequest() {
        setState {
            copy(updateUiRequest = null)
        }
    }

    /**
     * Sets only the flag; the dialog stays up until closeNetworkErrorDialog resets it.
     */
    private fun showNetworkErrorDialog() {
        setState {
            copy(showNetworkErrorDialog = true)
        }
    }

    fun closeNetworkErrorDialog() {
        setState {
            copy(showNetworkErrorDialog = false)
        }
    }

    /**
     * Used by HiltMavericksViewModelFactory in the companion to create the view model from
     * Mavericks' initial state.
     */
    @AssistedFactory
    interface Factory : AssistedViewModelFactory<UserViewModel, UserState> {
        override fun create(state: UserState): UserViewModel
    }
}
