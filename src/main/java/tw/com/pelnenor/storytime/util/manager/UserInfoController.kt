/*
 * Holds the signed-in user's state, read from AppConfig, and derives login, membership and media
 * permission answers from it. Refresh and logout go through API calls whose callbacks save or
 * clear local data and then pass the results to registered IStatusListen listeners. Logout wipes
 * quest progress and several AppConfig stores before listeners hear onLogout. One shared instance
 * comes from instance().
 */
package tw.com.pelnenor.storytime.util.manager

import android.content.Context
import android.text.TextUtils
import com.google.gson.Gson
import tw.com.pelnenor.storytime.api.API
import tw.com.pelnenor.storytime.api.UiCallback
import tw.com.pelnenor.storytime.db.QuestCampaignProgressDao
import tw.com.pelnenor.storytime.db.SQLDelightHelper
import tw.com.pelnenor.storytime.db.provider.QuestCampaignProgressProvider
import tw.com.pelnenor.storytime.model.AppConfig
import tw.com.pelnenor.storytime.model.local.UserVO
import tw.com.pelnenor.storytime.model.request.LogoutRequest
import tw.com.pelnenor.storytime.model.response.BaseErrorResponse
import tw.com.pelnenor.storytime.model.response.UserInfoResponse
import tw.com.pelnenor.storytime.tracking.thirdparty.SalesForceLogService
import tw.com.pelnenor.storytime.util.NetworkUtil

class UserInfoController(private val mContext: Context) {

    //Data
    private var listenerList = mutableListOf<IStatusListen>()

    /**
     * Read from AppConfig on every access, so each method sees the latest saved user.
     */
    val profile: UserVO?
        get() = AppConfig.userInfo

    /**
     * Built on first use, which in this code is the logout cleanup.
     */
    private val questCampaignProgressProvider: QuestCampaignProgressProvider by lazy {
        QuestCampaignProgressProvider.getInstance(
            QuestCampaignProgressDao.getInstance(SQLDelightHelper.getInstance(mContext).database, Gson())
        )
    }

    //Interface
    interface IStatusListen {
        fun onLogin()
        fun onLoginError(errorMessage: String?)
        fun onLogout()
        fun onLogoutError(errorMessage: String?)
        fun onUserInfoUpdate(user: UserVO?)
    }

    /**
     * Compares userType with a fixed text value; a null profile or user gives false.
     */
    fun isStudentTabletPlan(): Boolean {
        return profile?.user?.userType == "生生用平板"
    }

    fun isCanTriable(): Boolean {
        return profile?.user?.subscribeStatus == 0
    }

    /**
     * A missing profile or id yields the text "null", not an empty string.
     */
    fun getUserId(): String = profile?.user?.id.toString()

    fun getUserUId(): String = profile?.user?.uid.toString()

    fun saveProfile(userVO: UserVO) {
        AppConfig.saveUserInfo(userVO)
    }

    /**
     * Offline with a cached profile, listeners get that profile at once; offline with none,
     * nothing is sent.
     */
    fun refreshUserProfile() {
        if (NetworkUtil.isNetworkAvailable(mContext)) {
            refreshUserProfileAPI()
        } else if (profile != null) {
            sendUserInfoUpdateAction(profile)
        }
    }

    /**
     * Offline, nothing happens: no data is cleared and no listener is told.
     */
    fun logout() {
        if (NetworkUtil.isNetworkAvailable(mContext)) {
            logoutAPI()
        }
    }

    /**
     * JvmName renames these getters so they don't clash on the JVM with the functions of the same
     * name below.
     */
    @get:JvmName("isLoginValue") val isLogin get() = isLogin()
    @get:JvmName("memberStatusValue") val memberStatus get() = getMemberStatus()
    @get:JvmName("memberPolicyValue") val memberPolicy get() = getMemberPolicy()

    /**
     * Needs both a saved profile and a non-empty access token.
     */
    fun isLogin(): Boolean {
        return profile != null && !TextUtils.isEmpty(AppConfig.accessToken)
    }

    fun addStatusListener(iStatusListen: IStatusListen) {
        if (!listenerList.contains(iStatusListen)) listenerList.add(iStatusListen)
    }

    fun removeStatusListener(iStatusListen: IStatusListen) {
        if (listenerList.contains(iStatusListen)) listenerList.remove(iStatusListen)
    }

    // Policy 取得 用戶可不可以看圖看聽
    fun getMemberPolicy(): Int {
        return profile?.user?.policy ?: 0
    }

    /**
     * True for any subscription whose planCode isn't 4, which matches status 3 or 4 from
     * getMemberStatus.
     */
    fun isMemberInVIP(): Boolean {
        return profile?.currentSubscription != null && profile?.currentSubscription?.planCode != 4
    }

    fun getMemberSubscribePlanText(): String {
        return profile?.currentSubscription?.planText ?: "一般會員"
    }

    // 0: no profile, 1: no subscription, 2: plan code 4, 3: other plan, 4: other plan on platform 3
    fun getMemberStatus(): Int {
        val userProfile = profile ?: return 0
        val subscription = userProfile.currentSubscription
            ?: return 1

        val planCode = subscription.planCode
        val isIOSUser = subscription.platform == 3
        return if (planCode == 4) {
            2
        } else {
            if(isIOSUser){
                4
            }
            else{
                3
            }
        }
    }

    fun refreshUserProfileAPI() {
        API.User.getUserMeInfo(getUserMeInfoCallback)
    }

    private fun logoutAPI() {
        val request = LogoutRequest(AppConfig.firebaseRefreshToken)
        API.Auth.logout(request, logoutCallback)
    }

    //Callback
    private val getUserMeInfoCallback = object: UiCallback.User.GetUserInfoDataCallback {
        // Null data clears account data without notifying listeners; otherwise the profile is
        // saved first, so the listeners and the tracking call read the new one.
        override fun onGetUserInfoDataSuccess(userInfoResponse: UserInfoResponse?) {
            userInfoResponse?.data?.let {
                saveProfile(it)
                sendUserInfoUpdateAction(profile)
                SalesForceLogService().setSalesForceTrackingSalesForceId(profile?.user?.salesforceId)
            } ?: run {
                AppConfig.clearAccountData()
            }
        }

        override fun onError(errorResponse: BaseErrorResponse.Error?) {
            // If a cached user exists, the error is not passed on and listeners get the cached
            // profile; only with no cached user is it reported as a login error.
            AppConfig.userInfo?.let {
                sendUserInfoUpdateAction(profile)
            } ?: run {
                sendLoginError(errorResponse?.message)
            }
        }
    }

    /**
     * Success and error both clear local data, so listeners get onLogout even when the server call
     * fails.
     */
    private val logoutCallback: UiCallback.Auth.LogoutCallback = object: UiCallback.Auth.LogoutCallback {
        override fun onLogoutSuccess() {
            removeUserHistory()
        }

        override fun onError(errorMessage: String?) {
            removeUserHistory()
        }
    }

    //Listener action
    fun sendLoginAction() {
        for (listen: IStatusListen in listenerList.toList()) { // listeners may remove themselves
            listen.onLogin()
        }
    }

    private fun sendLogoutAction() {
        for (listen: IStatusListen in listenerList.toList()) {
            listen.onLogout()
        }
    }

    private fun sendUserInfoUpdateAction(user: UserVO?) {
        for (listen: IStatusListen in listenerList.toList()) {
            listen.onUserInfoUpdate(user)
        }
    }

    private fun sendLoginError(errorMessage: String?) {
        for (listen: IStatusListen in listenerList.toList()) {
            listen.onLoginError(errorMessage)
        }
    }

    private fun sendLogoutError(errorMessage: String?) {
        for (listen: IStatusListen in listenerList.toList()) {
            listen.onLogoutError(errorMessage)
        }
    }

    /**
     * Policy 0, or no profile, blocks playback.
     */
    fun isAllowPlayMedia(): Boolean {
        return getMemberPolicy() != 0
    }

    /**
     * Listeners are told only after all the clear calls have run.
     */
    private fun removeUserHistory() {
        questCampaignProgressProvider.clearAll()
        AppConfig.clearAccountData()
        AppConfig.clearRecordMediaData()
        AppConfig.clearPlayAudioData()
        AppConfig.clearRatingData()
        sendLogoutAction()
    }

    companion object {
        /**
         * Singleton
         */
        private const val TAG = "UserInfoController"

        private var mInstance: UserInfoController? = null
        /**
         * The context from the first call is kept; contexts passed in later calls are not used.
         */
        fun instance(context: Context): UserInfoController? {
            synchronized(TAG) {
                if (mInstance == null) {
                    mInstance = UserInfoController(context)
                }
            }
            return mInstance
        }
    }
}
