/*
 * Drives the main screen's background work. When the view is created, it listens for user login
 * status, registers a local broadcast receiver and watches the billing purchase stream. It then
 * checks whether the stored access token has expired, and launches one coroutine on the main
 * dispatcher that fetches the push token, checks downloads, resends failed rewards and requests
 * app configuration. Results reach the view only through numeric updateUi codes. Pending purchases
 * are sent to the server and acknowledged once it answers with success; a refresh-token request
 * either replaces expired credentials or logs the user out.
 */
package tw.com.pelnenor.storytime.presenter

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleOwner

import com.android.billingclient.api.Purchase
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.iid.FirebaseInstanceId

import javax.inject.Inject

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import org.json.JSONObject

import timber.log.Timber

import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.api.API
import tw.com.pelnenor.storytime.api.UiCallback
import tw.com.pelnenor.storytime.constants.FeatureConfig
import tw.com.pelnenor.storytime.di.DownloadDBDataProvider
import tw.com.pelnenor.storytime.media.service.QuestCampaignService
import tw.com.pelnenor.storytime.model.AppConfig
import tw.com.pelnenor.storytime.model.local.IncludeStoriesVO
import tw.com.pelnenor.storytime.model.local.LoginVO
import tw.com.pelnenor.storytime.model.local.PlaybackVO
import tw.com.pelnenor.storytime.model.local.UserVO
import tw.com.pelnenor.storytime.model.repository.SourceRepository
import tw.com.pelnenor.storytime.model.request.RefreshTokenRequest
import tw.com.pelnenor.storytime.model.request.SubscriptionsRequest
import tw.com.pelnenor.storytime.model.response.BaseErrorResponse
import tw.com.pelnenor.storytime.model.response.SubscriptionResponse
import tw.com.pelnenor.storytime.tracking.LogService
import tw.com.pelnenor.storytime.util.HistoryUtil
import tw.com.pelnenor.storytime.util.NetworkUtil
import tw.com.pelnenor.storytime.util.PlaybackUtil
import tw.com.pelnenor.storytime.util.UiUtil
import tw.com.pelnenor.storytime.util.billing.BillingClientLifecycle
import tw.com.pelnenor.storytime.util.manager.UserInfoController
import tw.com.pelnenor.storytime.view.activity.MainActivity
import tw.com.pelnenor.storytime.view.viewInterface.IUpdateUi

/**
 * addLiveData casts activity to MainActivity and to LifecycleOwner, so this presenter must be
 * given a MainActivity, or onViewCreate throws ClassCastException.
 */
class MainActivityPresenter(
    context: Context,
    val application: Application,
    val activity: Activity,
    val featureConfig: FeatureConfig,
    updateUi: IUpdateUi,
    questCampaignService: QuestCampaignService
) :
    BasePresenter(context, updateUi), CoroutineScope {

    /**
     * Assigned in onViewCreate; addLiveData, the subscription callback and onViewDestroy all read
     * it, so none of them may run before onViewCreate.
     */
    private lateinit var billingClientLifecycle: BillingClientLifecycle
    @Inject
    lateinit var questCampaignService: QuestCampaignService

    /**
     * Latest list emitted by the billing purchases LiveData, kept so the subscription callback can
     * acknowledge the purchases in it after the server confirms.
     */
    private var subscribePurchaseList: List<Purchase?>? = null
    private var activityReceiver: BasePresenter.ActivityReceiver = ActivityReceiver()
    /**
     * Cached in onViewCreate; the subscription callback uses it to refresh the profile and to read
     * trial eligibility and the user id.
     */
    private var userInfoController: UserInfoController? = null
    /**
     * Null until the first logged purchase, when the subscription callback sets a default label
     * that later purchase logs then reuse.
     */
    private var trackingReferral: String? = null


    /**
     * Every launch from this presenter runs on the main thread as a child of job, so cancelling
     * job in onViewDestroy cancels them all; the getter reads job on each call, so job may be
     * declared below it.
     */
    override val coroutineContext: CoroutineContext
        get() {
            return Dispatchers.Main + job
        }


    private val job = Job()
    /**
     * Lets only one checkDownloadFile body run at a time across this presenter's coroutines.
     */
    private val mutex = Mutex()

    override fun onViewCreate() {
        super.onViewCreate()
        userInfoController = UserInfoController.instance(context)
        // Only a logged-in user has a profile to refresh; the status listener is added either way
        // so later login and logout events still reach the view.
        if (true == UserInfoController.instance(context)?.isLogin) {
            UserInfoController.instance(context)?.refreshUserProfile()
        }
        UserInfoController.instance(context)?.addStatusListener(mUserInfoStatusListener)
        // Registered as not exported, so the receiver only gets broadcasts with this action from
        // this app; onViewDestroy must unregister it.
        ContextCompat.registerReceiver(
            context,
            activityReceiver,
            IntentFilter("com.storytime.allActivityReceiver"),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        billingClientLifecycle = BillingClientLifecycle.getInstance(application)
        addLiveData()
        // Runs synchronously before the coroutine starts, so the token refresh request is issued
        // before the other startup requests.
        checkTokenValid()
        // The four steps run in order in one coroutine; each suspend step returns before the next
        // begins, though the network calls they start finish later through callbacks.
        launch {
            fetchFCMToken()
            checkDownloadFile()
            resendReward()
            fetchAppConfig()
        }
    }

    private fun fetchAppConfig() {
        val callback = getAppConfigsCallback
        API.Home.getAppConfigs(callback)
    }

    /**
     * Built during construction, so it captures the constructor's questCampaignService argument
     * together with this presenter.
     */
    private val getAppConfigsCallback = MainActivityPresenterGetAppConfigsCallbackClosure(questCampaignService, this)

    /**
     * Receives ids of stories that are no longer published, marks them in downloads and history,
     * then resumes saved playback only if its story is not among them; an empty list does nothing.
     */
    internal fun parseUnpublishedStories(unpublishedStories: MutableList<Int>) {
        if (unpublishedStories.isNotEmpty()) {
            DownloadDBDataProvider.refreshStoryStatus(context, unpublishedStories)
            HistoryUtil.refreshStoryStatus(unpublishedStories)
            checkPlayback(unpublishedStories)
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.text_upgrade_vip -> {
                //升級VIP
                val bundle = Bundle()
                bundle.putString("referral", "升級VIPPopup")
                updateUi(522, bundle)
            }
        }
    }

    private suspend fun checkDownloadFile() {
        // The lock is taken before switching to the main dispatcher, so a second caller waits for
        // the whole check, not just its start.
        mutex.withLock {
            withContext(Dispatchers.Main) {
                MainActivityPresenterCheckDownloadFileClosure2x1(this@MainActivityPresenter)(this)
            }
        }
    }

    private fun addLiveData() {
        (activity as MainActivity).lifecycle.addObserver(billingClientLifecycle)
        billingClientLifecycle.purchases.observe(activity as LifecycleOwner, { tempList ->
            tempList?.let {
                // Stored before the loop so the server callback later sees the whole emitted list,
                // nulls included.
                subscribePurchaseList = it
                for (item in it) {
                    // A null entry shows the failure message and the loop goes on with the rest.
                    if (item == null) {
                        updateUi(
                            1997,
                            context.getString(R.string.subscribe_api_failure)
                        )
                        continue
                    }
                    // Only unacknowledged purchases go to the server. Example: a list with one
                    // acknowledged purchase and one unacknowledged auto-renewing purchase sends a
                    // single restore request.
                    if (!item.isAcknowledged) {
                        // Re-serialising the original JSON throws JSONException on malformed input
                        // before any request is made; the full purchase JSON, not only its token,
                        // becomes the receipt.
                        val inputJSON = JSONObject(item.originalJson).toString()
                        // Auto-renewing purchases are restored, the others created; both requests
                        // share createSubscriptionCallback.
                        if (item.isAutoRenewing) {
                            restoreSubscribe(inputJSON)
                        } else {
                            createSubscribe(inputJSON)
                        }
                    }
                }
            }
        }
        )
    }

    override fun onViewDestroy() {
        super.onViewDestroy()
        // Releases everything onViewCreate registered; unregisterReceiver throws
        // IllegalArgumentException if the receiver was never registered.
        billingClientLifecycle.destroy()
        job.cancel()
        UserInfoController.instance(context)?.removeStatusListener(mUserInfoStatusListener)
        context.unregisterReceiver(activityReceiver)
    }

    private fun createSubscribe(purchaseToken: String) {
        val subscriptionsRequest = SubscriptionsRequest()
        subscriptionsRequest.platform = 2
        subscriptionsRequest.receiptCode = purchaseToken
        // This busy update is paired with updateUi(403), which createSubscriptionCallback sends on
        // both success and error.
        updateUi(402)
        API.Subscription.createSubscription(subscriptionsRequest, createSubscriptionCallback)
    }


    private fun restoreSubscribe(purchaseToken: String) {
        val subscriptionsRequest = SubscriptionsRequest()
        subscriptionsRequest.platform = 2
        subscriptionsRequest.receiptCode = purchaseToken
        updateUi(402)
        API.Subscription.restoreSubscription(subscriptionsRequest, createSubscriptionCallback)
    }

    private val createSubscriptionCallback = object : UiCallback.Subscription.CreateSubscriptionCallback {
        override fun onCreateSubscriptionSuccess(subscriptionResponse: SubscriptionResponse?) {
            // May be null; purchases are still acknowledged then, but no purchase event is logged.
            val currentSubscription = subscriptionResponse?.data?.currentSubscription
            // Walks every entry in the last emitted list, not only the one this response answers,
            // and requests a profile refresh once per non-null purchase.
            if (!subscribePurchaseList.isNullOrEmpty()) {
                subscribePurchaseList!!.forEach {
                    if (it != null) {
                        billingClientLifecycle.acknowledgePurchase(it.purchaseToken)
                        userInfoController?.refreshUserProfileAPI()
                        val isTrial = userInfoController?.isCanTriable() ?: false
                        currentSubscription?.let { vo->
                            if(null == trackingReferral){
                                trackingReferral =  "入口介紹_方案"
                            }
                            // Only the first SKU is logged; a purchase with no SKUs is
                            // acknowledged but not logged.
                            if (!it.skus.isNullOrEmpty()) {
                                LogService.getInstance().purchase(
                                    it.orderId,
                                    0,
                                    userInfoController?.profile?.user?.id.toString(),
                                    vo.planCode.toString(),
                                    it.skus[0],
                                    isTrial,
                                    vo.planText,trackingReferral)
                            }
                        }

                    } else {
                        updateUi(
                            1997,
                            context.getString(R.string.subscribe_api_failure)
                        )
                    }
                }
            }
            updateUi(403)
        }

        // Ends the busy state with 403 first, then shows the server message, which may be null.
        override fun onError(errorResponse: BaseErrorResponse.Error?) {
            updateUi(403)
            updateUi(1997, errorResponse?.message)
        }
    }

    override fun onNetworkChange(isAvailable: Boolean) {
    }

    /**
     * Skips the request when offline or when a token is already stored. Failures are recorded to
     * Crashlytics, and a blank token is not stored, so the next start tries again.
     */
    private suspend fun fetchFCMToken() {
        withContext(Dispatchers.Main) {
            if (NetworkUtil.isNetworkAvailable(context)) {
                if (AppConfig.firebaseRefreshToken.isNullOrBlank()) {
                    FirebaseInstanceId.getInstance().instanceId
                        .addOnCompleteListener(OnCompleteListener { task ->
                            if (!task.isSuccessful) {
                                FirebaseCrashlytics.getInstance().recordException(
                                    Throwable(task.exception)
                                )
                                return@OnCompleteListener
                            }
                            // Get new Instance ID token
                            val token = task.result?.token
                            Timber.d("fetchFCMToken $token")
                            if (!token.isNullOrBlank()) {
                                AppConfig.firebaseRefreshToken = token
                            }
                        })
                }
            }
        }
    }

    private suspend fun resendReward() {
        withContext(Dispatchers.Main) {
            // Each stored failed reward request is posted again with the shared callback; the list
            // is only read here, not changed.
            val list = AppConfig.rewardErrorList
            for (request in list) {
                API.Reward.postReward(request, postRewardCallback)
            }
        }
    }

    /**
     * Resumes saved playback only when it has a story id that is not in the unpublished list; the
     * id must parse as an Int, or toInt throws NumberFormatException. Example: saved id "12" with
     * unpublished [7, 9] prepares playback, while [12] does nothing.
     */
    private fun checkPlayback(unpublishedList: MutableList<Int>) {
        val playback = PlaybackUtil.getPlayback()
        playback?.let{
            if(!TextUtils.isEmpty(it.storyId)){
                val storyId = it.storyId?.toInt()
                if(!unpublishedList.contains(storyId)){
                    PlaybackUtil.preparePlaybackData(context,playback,playbackCallback)
                }
            }
        }
    }

    private val playbackCallback = object: PlaybackUtil.Callback{
        // Looks for the saved story among the returned hot stories by comparing ids as strings; if
        // it is absent, nothing resumes. Otherwise the source parent type and id are set before
        // the view receives the list, the story's id under curMediaIndex and the saved position.
        override fun init(playback: PlaybackVO?, hotStories: List<IncludeStoriesVO>?) {
            if (!hotStories.isNullOrEmpty()) {
                val storyVO = hotStories.find { it.id.toString() == playback?.storyId }
                storyVO?.let {
                    SourceRepository.setParentType(playback?.type)
                    SourceRepository.setParentId(playback?.listId)
                    val params = bundleOf(
                        Pair("stories", hotStories),
                        Pair("curMediaIndex", it.id),
                        Pair("curPositionTime", playback?.currentDuration?.toLong())
                    )
                    updateUi(591, params)
                }
            }
        }
    }

    /**
     * Expiry is stored in seconds and compared with the current time in seconds. A stored 0 means
     * no expiry is known, so a refresh is tried whenever a refresh token exists. Example: an
     * expiry equal to the current second counts as expired and triggers a refresh, while one
     * second later is still valid and sends 519 at once. A missing refresh token leads to logout.
     */
    private fun checkTokenValid() {
        val expireTime = AppConfig.getAccessTokenExpireTime()
        if (0L != expireTime) {

            if (expireTime <= (System.currentTimeMillis() / 1000)) {
                val refreshToken = AppConfig.getRefreshToken()
                if (!refreshToken.isNullOrBlank()) {
                    val refreshTokenRequest = RefreshTokenRequest(
                        "YOUR_CLIENT_ID",
                        "YOUR_CLIENT_SECRET",
                        "refresh_token",
                        AppConfig.getRefreshToken()
                    )
                    API.Auth.refreshToken(refreshTokenRequest, refreshTokenCallback)
                } else {
                    UserInfoController.instance(context)?.logout()
                }
            } else {
                //合法case
                updateUi(519)
            }
        } else {
            val refreshToken = AppConfig.getRefreshToken()
            if (!refreshToken.isNullOrBlank()) {
                val refreshTokenRequest = RefreshTokenRequest(
                    "YOUR_CLIENT_ID",
                    "YOUR_CLIENT_SECRET",
                    "refresh_token",
                    AppConfig.getRefreshToken()
                )
                API.Auth.refreshToken(refreshTokenRequest, refreshTokenCallback)
            } else {
                UserInfoController.instance(context)?.logout()
            }
        }
    }

    private val refreshTokenCallback = object : UiCallback.Auth.RefreshTokenCallback {
        // A null result saves nothing and does not notify the view. Missing tokens are stored as
        // empty strings, and the expiry passes through UiUtil.setExpireTime before it is saved for
        // checkTokenValid to read.
        override fun onRefreshTokenSuccess(result: LoginVO?) {
            result?.let {
                AppConfig.accessToken = it.accessToken ?: ""
                AppConfig.setRefreshToken(it.refreshToken ?: "")
                AppConfig.setAccessTokenExpireTime(UiUtil.setExpireTime(it.expiresTime))
                //合法case
                updateUi(519)
            }
        }

        // Any refresh failure logs the user out, the same as having no refresh token.
        override fun onError(errorMessage: String?) {
            UserInfoController.instance(context)?.logout()
        }
    }

    /**
     * Also called from onLogout, so after a logout the bar switches to the logged-out form (566
     * with 4). Logged-in members whose status is 1 or 2 get 566 with 101, and other logged-in
     * users get 567.
     */
    fun checkUpgradeBar(){
        val controller = UserInfoController.instance(context)
        if(true == controller?.isLogin) {
            val status = controller?.memberStatus
            if(status == 1 || status == 2){
                updateUi(566, 101)
            } else {
                updateUi(567, null)
            }
        }else{
            updateUi(566, 4)
        }
    }

    private val postRewardCallback: UiCallback.Reward.PostRewardCallback =
        MainActivityPresenterPostRewardCallbackClosure()


    /**
     * Added in onViewCreate and removed in onViewDestroy. On logout it refreshes the upgrade bar
     * between its two view updates.
     */
    private val mUserInfoStatusListener: UserInfoController.IStatusListen =
        object : UserInfoController.IStatusListen {
            override fun onLoginError(message: String?) {
            }

            override fun onUserInfoUpdate(userVO: UserVO?) {
                updateUi(568)
            }

            override fun onLogoutError(message: String?) {
                updateUi(531)
            }

            override fun onLogout() {
                updateUi(531)
                checkUpgradeBar()
                updateUi(578)
            }

            override fun onLogin() {
            }

        }
}
