/*
 * Loads subscription plans from the backend, passes their product ids to the billing client, and
 * merges the Play product details and purchases that come back into SubscriptionState. Requests
 * run through execute, and their results land in state, where onAsync and onEach handlers
 * registered at construction react to them. A purchase token goes to createSubscribe or
 * restoreSubscribe; a successful reply leads to subscribeCallback, which acknowledges and logs the
 * purchases. UI actions and errors are one-shot requests held in state until the view clears them
 * with the consume methods. Billing observers are attached in addBillingLifecycle and detached in
 * onCleared.
 */
package tw.com.pelnenor.storytime.view.fragment.subscriptions

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.Observer
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.hilt.AssistedViewModelFactory
import com.airbnb.mvrx.hilt.HiltMavericksViewModelFactory
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import timber.log.Timber
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.api.core.RestApi
import tw.com.pelnenor.storytime.model.local.PlanVO
import tw.com.pelnenor.storytime.model.local.SimpleCurrentSubscribeVO
import tw.com.pelnenor.storytime.model.local.UserVO
import tw.com.pelnenor.storytime.model.request.SubscriptionsRequest
import tw.com.pelnenor.storytime.model.response.PlanResponse
import tw.com.pelnenor.storytime.tracking.LogService
import tw.com.pelnenor.storytime.util.NetworkUtil
import tw.com.pelnenor.storytime.util.billing.BillingClientLifecycle
import tw.com.pelnenor.storytime.util.manager.UserInfoController
import tw.com.pelnenor.storytime.view.activity.MainActivity
import tw.com.pelnenor.storytime.view.media.album.ErrorMessageRequest
import tw.com.pelnenor.storytime.view.media.album.UpdateUiRequest

/**
 * Built through the assisted Factory below, so only the initial state is passed in and the other
 * dependencies are injected.
 */
class SubscriptionPlansViewModel @AssistedInject constructor(
    @Assisted initialState: SubscriptionState,
    private val mContext: Context,
    private val mApiService: RestApi.ApiInterface,
    private val mUserInfoController: UserInfoController,
    internal val mLogService: LogService,
    private val mBillingClient: BillingClientLifecycle
) : BaseMvRxViewModel<SubscriptionState>(initialState = initialState) {
    /**
     * Set to true by onSubscribeClick once a logged-in user starts subscribing; nothing in this
     * class sets it back to false.
     */
    internal var isNeedSubscribe = false

    /**
     * Only onUserInfoUpdate has a body, so login and logout events are ignored here.
     */
    private val mUserInfoStatusListener = object : UserInfoController.IStatusListen {
        override fun onLogin() {}
        override fun onLoginError(errorMessage: String?) {}
        override fun onLogout() {}
        override fun onLogoutError(errorMessage: String?) {}
        override fun onUserInfoUpdate(user: UserVO?) {
            // A user who is already VIP gets a toast and the two UI codes, in the order 500 then
            // 403; anyone else is handled by the closure under withState.
            if (mUserInfoController.isMemberInVIP()) {
                Toast.makeText(mContext, mContext.getText(R.string.subscribe_error_already_had_plan), Toast.LENGTH_SHORT).show()
                sendUiUpdate(500)
                sendUiUpdate(403)
            } else {
                withState(SubscriptionPlansViewModelMUserInfoStatusListenerOnUserInfoUpdateClosure1x1(this@SubscriptionPlansViewModel))
            }
        }
    }

    /**
     * The handlers are registered first and the plan request is started next. The listener is
     * added last and is removed in onCleared.
     */
    init {
        subscribeAsync()
        fetchPlans()
        mUserInfoController.addStatusListener(mUserInfoStatusListener)
    }

    /**
     * observeForever has no lifecycle owner, so these observers stay attached until onCleared
     * removes them. Billing state only reaches this model after this call.
     */
    fun addBillingLifecycle(mainActivity: MainActivity) {
        mainActivity.lifecycle.addObserver(mBillingClient)
        mBillingClient.productWithProductDetails.observeForever(observeProductDetails)
        mBillingClient.purchases.observeForever(observePurchaseList)
    }

    /**
     * The observers and the listener are removed before the billing client is destroyed, so
     * nothing reacts to its teardown.
     */
    override fun onCleared() {
        mBillingClient.productWithProductDetails.removeObserver(observeProductDetails)
        mBillingClient.purchases.removeObserver(observePurchaseList)
        mUserInfoController.removeStatusListener(mUserInfoStatusListener)
        mBillingClient.destroy()
        super.onCleared()
    }

    /**
     * Declared after init, so this property is still unset during construction; it is only used
     * from addBillingLifecycle and onCleared, which run later.
     */
    private val observePurchaseList = Observer<List<Purchase>> {
        setState(SubscriptionPlansViewModelObservePurchaseListClosure1x1(it))
    }

    private val observeProductDetails = Observer<Map<String, ProductDetails>> {
        setState(SubscriptionPlansViewModelObserveProductDetailsClosure1x1(it))
    }

    /**
     * Lets Mavericks obtain this view model through Hilt rather than a direct constructor call.
     */
    companion object : MavericksViewModelFactory<SubscriptionPlansViewModel, SubscriptionState> by HiltMavericksViewModelFactory(SubscriptionPlansViewModel::class.java)

    /**
     * The reducer receives the Async of the create call and decides which state field stores it.
     */
    internal fun createSubscribe(purchaseToken: String?) {
        suspend {
            mApiService.createSubscriptionRx(SubscriptionsRequest(receiptCode = purchaseToken))
        }.execute(reducer = SubscriptionPlansViewModelCreateSubscribeClosure2)
    }

    internal fun restoreSubscribe(purchaseToken: String?) {
        suspend {
            mApiService.restoreSubscriptionRx(SubscriptionsRequest(receiptCode = purchaseToken))
        }.execute(reducer = SubscriptionPlansViewModelRestoreSubscribeClosure2)
    }

    /**
     * Registers every state reaction this model has: the plan, create and restore results, and two
     * onEach derivations.
     */
    private fun subscribeAsync() {
        onAsync(
            SubscriptionState::fetchPlansRequest,
            onFail = {
                Timber.e("fetchPlansRequest onFail:$it")
                sendUiUpdate(403)
                val errorMessage =
                    mContext.getString(R.string.error_retry)
                sendErrorRequest(errorMessage, true)
            }
        ) { response: PlanResponse ->
            val plans = response.data ?: return@onAsync
            // The plan list is cast to ArrayList before it is logged.
            mLogService.viewSubscribePlan(plans as ArrayList<PlanVO>, "會員")
            // 後台方案資料更新，才向GP取廠商資料
            val productIdList = mBillingClient.needQueryProductDetails
            // The ids are appended to the client's own collection before create() is called, so
            // that collection holds the current plans when the client starts.
            productIdList.addAll(plans.map { it.productId })
            mBillingClient.create()
            setState(SubscriptionPlansViewModelSubscribeAsyncClosure3x2(plans))
        }


        // Failure sends 403 and a popup error. Success only continues when
        // data.currentSubscription is non-null.
        onAsync(
            SubscriptionState::fetchCreateSubscriptRequest,
            onFail = {
                Timber.e("fetchCreateSubscriptRequest onFail:$it")
                sendUiUpdate(403)
                val errorMessage =
                    mContext.getString(R.string.error_api_failure)
                sendErrorRequest(errorMessage, true)
            }
        ) { response ->
            response.data?.currentSubscription?.let {
                subscribeCallback(it)
            }
        }

        // Follows the same flow as the create handler, with the same failure handling and
        // callback.
        onAsync(
            SubscriptionState::fetchRestoreSubscriptRequest,
            onFail = {
                Timber.e("fetchRestoreSubscriptRequest onFail:$it")
                sendUiUpdate(403)
                val errorMessage =
                    mContext.getString(R.string.error_api_failure)
                sendErrorRequest(errorMessage, true)
            }
        ) { response ->
            response.data?.currentSubscription?.let {
                subscribeCallback(it)
            }
        }

        onEach(SubscriptionPlansViewModelSubscribeAsyncClosure10) {
            withState(SubscriptionPlansViewModelSubscribeAsyncClosure11x1(it,this@SubscriptionPlansViewModel))
        }

        // Runs again whenever the plans response, the product details or selectedPlanId changes,
        // and passes all three to the closure.
        onEach(
            SubscriptionPlansViewModelSubscribeAsyncClosure12,
            SubscriptionState::iabProductDetailList,
            SubscriptionState::selectedPlanId
        ) { plansResponse, productDetailsList, selectedPlan ->
            setState(
                SubscriptionPlansViewModelSubscribeAsyncClosure15x1(
                    plansResponse,
                    productDetailsList,
                    selectedPlan
                )
            )
        }

    }

    /**
     * Sends 403 first. Then, for each stored purchase, it acknowledges the purchase, refreshes the
     * profile, logs it and sends 500. With two purchases, 500 is sent twice; with a null or empty
     * list, only 403 is sent.
     */
    private fun subscribeCallback(currentSubscribeVO: SimpleCurrentSubscribeVO) {
        sendUiUpdate(403)
        withState { state ->
            val purchaseList = state.iabPurchaseList
            val plans = state.retainPlansResponse
            // The plan whose productId matches selectedPlanId supplies the logged price, which is
            // null if no plan matches.
            val selectedPlanVO =
                plans?.data?.firstOrNull { planVO -> planVO.productId == state.selectedPlanId }
            purchaseList?.forEach {
                mBillingClient.acknowledgePurchase(it.purchaseToken)
                mUserInfoController.refreshUserProfileAPI()
                val userType = mUserInfoController.isCanTriable()
                // Only the first sku is logged, and purchases with no skus skip the log but are
                // still acknowledged.
                if (it.skus.isNotEmpty()) {
                    mLogService.purchase(
                        it.orderId,
                        selectedPlanVO?.price,
                        mUserInfoController.profile?.user?.id.toString(),
                        currentSubscribeVO.planCode.toString(),
                        it.skus[0],
                        userType,
                        currentSubscribeVO.planText,
                        state.trackingReferral
                    )
                }

                sendUiUpdate(500)
            }
        }

    }

    /**
     * Each Async step of the request is stored, and retainPlansResponse is passed through getPlans
     * so it keeps the first response that loaded.
     */
    private fun fetchPlans() {
        suspend { mApiService.getPlansRx() }.execute(
            reducer = { data: Async<PlanResponse> ->
                copy(
                    fetchPlansRequest = data,
                    retainPlansResponse = getPlans(data, retainPlansResponse)
                )
            }
        )
    }

    fun selectPlan(planId: String) {
        setState(SubscriptionPlansViewModelSelectPlanClosure(planId))
    }

    /**
     * Checks the network first, then login. Each branch sends its own UI code, and a logged-out
     * user also triggers the login-show log.
     */
    fun onSubscribeClick() {
        if (NetworkUtil.isNetworkAvailable(mContext)) {
            if (mUserInfoController.isLogin) {
                mUserInfoController.refreshUserProfile()
                isNeedSubscribe = true
                sendUiUpdate(402)
            } else {
                sendUiUpdate(523)
                mLogService.loginShow(null, null, "會員_訂閱方案")
            }
        } else {
            sendUiUpdate(1998)
        }
    }

    /**
     * Returns without doing anything if the details are missing, no product matches
     * selectedPlanId, or the product has no offer. Otherwise it always uses the first offer's
     * token.
     */
    fun startPurchaseFlow(activity: Activity) {
        withState { state ->
            val productDetailList = state.iabProductDetailList ?: return@withState
            val productDetails = productDetailList.firstOrNull { state.selectedPlanId == it.productId
            } ?: return@withState

            // launch the subscription purchase flow.
            val offerToken = productDetails.subscriptionOfferDetails?.firstOrNull()?.offerToken ?: return@withState

            val productDetailsParamsList = listOf(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails)
                    .setOfferToken(offerToken)
                    .build()
            )

            val billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build()

            mBillingClient.launchBillingFlow(activity, billingFlowParams)
            // 403 is sent only after a billing flow has been launched.
            sendUiUpdate(403)
        }
    }

    // Prefers the retained plans, falling back to the loaded value
    private fun getPlans(async: Async<PlanResponse>?, retainValue: PlanResponse?): PlanResponse? {
        // Example: Loading with nothing retained gives null, a later Success(r) gives r, and a
        // refetch that shows Loading again still gives r.
        return retainValue ?: async?.invoke()
    }

    private fun sendErrorRequest(errorMessage: String, isPopup: Boolean = false) {
        setState(SubscriptionPlansViewModelSendErrorRequestClosure(errorMessage,isPopup))
    }

    /**
     * Adds the purchases as a set, so duplicates within the batch are dropped; a null batch adds
     * an empty set.
     */
    internal fun addSubscribePurchases(purchases: List<Purchase>?) {
        setState { copy(iabSubscribePurchaseList = iabSubscribePurchaseList + (purchases?.toSet() ?: emptySet())) }
    }

    internal fun sendPlayStoreBillingRequest() {
        setState(SubscriptionPlansViewModelSendPlayStoreBillingRequestClosure)
    }

    /**
     * The view calls this after it acts on the Play Store billing request, so the request is not
     * handled again.
     */
    fun consumeShowPlayStoreBillingRequest() {
        setState(SubscriptionPlansViewModelConsumeShowPlayStoreBillingRequestClosure)
    }

    private fun sendUiUpdate(requestCode: Int, bundle: Bundle? = null) {
        setState(SubscriptionPlansViewModelSendUiUpdateClosure(requestCode, bundle))
    }

    /**
     * The view passes back the request it has handled, so the closure can clear that request.
     */
    fun consumeUpdateUiRequest(uiRequest: UpdateUiRequest) {
        setState(SubscriptionPlansViewModelConsumeUpdateUiRequestClosure(uiRequest))
    }

    /**
     * Called with an error the view has already shown, so the closure can clear it.
     */
    fun consumeError(error: ErrorMessageRequest) {
        setState(SubscriptionPlansViewModelConsumeErrorClosure(error))
    }

    /**
     * Hilt implements this so the Mavericks factory in the companion can build the model from an
     * initial SubscriptionState.
     */
    @AssistedFactory
    interface Factory : AssistedViewModelFactory<SubscriptionPlansViewModel, SubscriptionState> {
        override fun create(state: SubscriptionState): SubscriptionPlansViewModel
    }
}
