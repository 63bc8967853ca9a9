/*
 * Runs the subscription-plan screen's state: it loads the plan list and plan information from the
 * API, queries Play Billing product details for those plans, and merges both into a selectable
 * plan list in SubscriptionState. A subscribe click refreshes the user profile first, and the
 * profile listener then either rejects a VIP user or starts checkout, either a direct server
 * subscription or a Play Store billing request. Purchases reported by BillingClientLifecycle are
 * sent to the server as create or restore calls, whose results acknowledge the purchases and log
 * them. One-shot UI events and errors are queued in state lists that the UI must consume.
 */
package tw.com.pelnenor.storytime.view.activity.subscriptions

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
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
import org.json.JSONObject
import timber.log.Timber
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.api.core.RestApi
import tw.com.pelnenor.storytime.model.local.PlanVO
import tw.com.pelnenor.storytime.model.local.SimpleCurrentSubscribeVO
import tw.com.pelnenor.storytime.model.local.UserVO
import tw.com.pelnenor.storytime.model.request.SubscriptionsRequest
import tw.com.pelnenor.storytime.model.response.ApiResponse
import tw.com.pelnenor.storytime.model.response.PlanResponse
import tw.com.pelnenor.storytime.model.response.PlansInformation
import tw.com.pelnenor.storytime.model.response.SubscriptionResponse
import tw.com.pelnenor.storytime.tracking.LogService
import tw.com.pelnenor.storytime.util.NetworkUtil
import tw.com.pelnenor.storytime.util.billing.BillingClientLifecycle
import tw.com.pelnenor.storytime.util.manager.UserInfoController
import tw.com.pelnenor.storytime.view.activity.subscriptions.compose.UserSubPlanViewState
import tw.com.pelnenor.storytime.view.compose.request.ErrorMessageRequest
import tw.com.pelnenor.storytime.view.compose.request.UpdateUiRequest

/**
 * Holds the billing client for its whole life and destroys it in onCleared, so one instance must
 * not be shared by view models that outlive each other.
 */
class SubscriptionPlansViewModel @AssistedInject constructor(
    @Assisted initialState: SubscriptionState,
    private val mContext: Context,
    private val mApiService: RestApi.ApiInterface,
    private val mUserInfoController: UserInfoController,
    private val mLogService: LogService,
    private val mBillingClient: BillingClientLifecycle
) : BaseMvRxViewModel<SubscriptionState>(initialState) {

    /**
     * Set only by onSubscribeClick and cleared by the first non-VIP profile update after it, so
     * profile refreshes not caused by a click never start checkout.
     */
    private var isNeedSubscribe = false

    private val mUserInfoStatusListener = object : UserInfoController.IStatusListen {

        override fun onUserInfoUpdate(user: UserVO?) {
            // A user who already holds a VIP plan gets a toast and a queued UI update, and loading
            // stops; isNeedSubscribe is left as it was in this branch.
            if (mUserInfoController.isMemberInVIP()) {
                Toast.makeText(
                    mContext,
                    mContext.getText(R.string.subscribe_error_already_had_plan),
                    Toast.LENGTH_SHORT
                ).show()
                sendUiUpdate(500)
                setState {
                    copy(isProgressShowed = false)
                }
            } else {
                withState { state ->

                    if (isNeedSubscribe) {
                        isNeedSubscribe = false

                        // The selected plan is looked up in the retained response, so planVO is
                        // null if plans never loaded or the selection is null; the tracking calls
                        // still run with that null.
                        val planVO =
                            state.retainPlansResponse?.data?.find { it.productId == state.selectedPlanId }
                        mLogService.addToCart(planVO, state.trackingReferral)
                        mLogService.beginCheckout(planVO, state.trackingReferral)

                        // Plan code 4 is subscribed directly without Play Store billing
                        if (planVO?.planCode == 4) {
                            createSubscribe(null)
                        } else {
                            sendPlayStoreBillingRequest()
                        }

                    }
                }
            }
        }

        override fun onLogin() {

        }

        override fun onLoginError(errorMessage: String?) {

        }

        override fun onLogout() {

        }

        override fun onLogoutError(errorMessage: String?) {
        }
    }

    /**
     * The onAsync and onEach handlers are registered before the three requests start, so every
     * Async result of these requests reaches a handler.
     */
    init {
        subscribeAsync()
        fetchPlansInformation()
        fetchPlans()
        mUserInfoController.addStatusListener(mUserInfoStatusListener)
    }

    /**
     * Lazy keeps one Observer instance, so the removeObserver call in onCleared detaches exactly
     * the observer that addBillingLifecycle attached.
     */
    private val observePurchaseList by lazy {
        Observer<List<Purchase>> { purchases ->
            setState {
                copy(
                    iabPurchaseList = purchases
                )
            }
        }
    }

    /**
     * Only the map's values are kept, so the product id is read back from each ProductDetails.
     */
    private val observeProductDetails by lazy {
        Observer<Map<String, ProductDetails>> { products: Map<String, ProductDetails> ->
            setState {
                copy(
                    iabProductDetailList = products.values.toList()
                )
            }
        }
    }

    /**
     * Must be called once by the hosting activity before billing data arrives; observeForever is
     * not tied to any lifecycle, which is why onCleared removes both observers by hand.
     */
    fun addBillingLifecycle(activity: ComponentActivity) {
        activity.lifecycle.addObserver(mBillingClient)

        mBillingClient.productWithProductDetails.observeForever(observeProductDetails)
        mBillingClient.purchases.observeForever(observePurchaseList)
    }

    /**
     * A null token is used for the direct-subscription plan; otherwise the token is the purchase
     * JSON. The Async result lands in fetchCreateSubscriptRequest, where the onAsync handler picks
     * it up.
     */
    private fun createSubscribe(purchaseToken: String?) {
        suspend { mApiService.createSubscriptionRx(SubscriptionsRequest(receiptCode = purchaseToken)) }.execute(
            retainValue = null,
        ) {
            copy(
                fetchCreateSubscriptRequest = it
            )
        }
    }

    /**
     * Same as createSubscribe but calls the restore endpoint, used for auto-renewing purchases.
     */
    private fun restoreSubscribe(purchaseToken: String?) {
        suspend { mApiService.restoreSubscriptionRx(SubscriptionsRequest(receiptCode = purchaseToken)) }.execute(
            retainValue = null,
        ) {
            copy(
                fetchRestoreSubscriptRequest = it
            )
        }
    }

    private fun subscribeAsync() {
        // Once plans load, their product ids are added to the billing client's query list before
        // create() is called, so product details can only be requested after this success. The
        // first plan becomes the default selection, and a null data list ends the handler without
        // selecting anything.
        onAsync(
            SubscriptionState::fetchPlansRequest,
            onFail = { throwable: Throwable ->
                Timber.e("fetchPlansRequest onFail:$throwable")
                setState {
                    copy(
                        isProgressShowed = false,
                    )
                }
                sendErrorRequest(mContext.getString(R.string.error_retry), true)
            },
            onSuccess = { response: PlanResponse ->
                val planVOS = response.data ?: return@onAsync

                mLogService.viewSubscribePlan(planVOS as ArrayList<PlanVO>, "會員")

                mBillingClient.needQueryProductDetails.addAll(planVOS.map { it.productId })
                mBillingClient.create()

                setState {
                    copy(
                        selectedPlanId = planVOS.firstOrNull()?.productId
                    )
                }
            })
        // A create or restore success passes the current subscription to subscribeCallback. A
        // success without currentSubscription leaves isLoading unchanged.
        onAsync(
            SubscriptionState::fetchCreateSubscriptRequest,
            onFail = { throwable: Throwable ->
                Timber.e("fetchCreateSubscriptRequest onFail:$throwable")
                setState {
                    copy(
                        isProgressShowed = false,
                    )
                }
                sendErrorRequest(mContext.getString(R.string.error_api_failure), true)
            },
            onSuccess = { response: SubscriptionResponse ->
                response.data?.currentSubscription?.let { currentSubscribeVO ->
                    subscribeCallback(currentSubscribeVO)
                }
            })
        onAsync(
            SubscriptionState::fetchRestoreSubscriptRequest,
            onFail = { throwable: Throwable ->
                Timber.e("fetchRestoreSubscriptRequest onFail:$throwable")
                setState {
                    copy(
                        isProgressShowed = false,
                    )
                }
                sendErrorRequest(mContext.getString(R.string.error_api_failure), true)
            },
            onSuccess = { response: SubscriptionResponse ->
                response.data?.currentSubscription?.let { currentSubscribeVO ->
                    subscribeCallback(currentSubscribeVO)
                }
            })
        // This request's handler is the one that clears the isLoading flag set in
        // fetchPlansInformation; the plan request never clears it on success.
        onAsync(
            SubscriptionState::fetchPlansInformationRequest,
            onFail = { throwable: Throwable ->
                Timber.e("fetchPlansInformationRequest onFail:$throwable")
                setState {
                    copy(
                        isProgressShowed = false,
                    )
                }
                sendErrorRequest(mContext.getString(R.string.error_api_failure), true)
            },
            onSuccess = { response: ApiResponse<PlansInformation> ->
                setState {
                    copy(
                        isProgressShowed = false,
                        plansInformation = response.data
                    )
                }
            })
        // A purchase is sent to the server only when its orderId was already in
        // iabSubscribePurchaseList from an earlier emission and it is not yet acknowledged. On the
        // first emission that set is still empty, so nothing is sent until the same order is
        // reported again.
        onEach(
            SubscriptionState::iabPurchaseList
        ) { purchases: List<Purchase>? ->

            withState { state ->
                purchases?.let { purchaseList ->
                    purchaseList.filter { purchase ->
                        state.iabSubscribePurchaseList.find { it.orderId == purchase.orderId } != null
                    }.forEach { purchase ->
                        if (!purchase.isAcknowledged) {
                            // 轉換成一般jsonstring方便解析
                            val jsonString = JSONObject(purchase.originalJson).toString()

                            // Auto-renewing purchases go to the restore endpoint and all others to
                            // create. Both pass the purchase's original JSON, parsed and
                            // re-serialized.
                            if (purchase.isAutoRenewing) {
                                restoreSubscribe(jsonString)
                            } else {
                                createSubscribe(jsonString)
                            }
                        }
                    }
                }

                // Every reported purchase is added to the set even when it was not sent; because
                // it is a set, an equal purchase reported again is not stored twice.
                setState {
                    copy(
                        iabSubscribePurchaseList = this.iabSubscribePurchaseList + (purchases?.toSet()
                            ?: emptySet())
                    )
                }
            }
        }

        // Rebuilds planList whenever the plans, product details or selection change. For example,
        // with plans a and b, details only for a, and selection a, plan a gets its first offer's
        // first pricing-phase price and isSelect true, while b gets an empty price. isCompleted is
        // true while any of the three inputs is still null.
        onEach(
            SubscriptionState::retainPlansResponse,
            SubscriptionState::iabProductDetailList,
            SubscriptionState::selectedPlanId
        ) { response: PlanResponse?,
            productDetailList: List<ProductDetails>?,
            currentPlanId: String? ->

            setState {
                copy(
                    isPlansLoading = response == null || productDetailList == null || currentPlanId == null,
                    plansViewState = response?.data?.map { planVO ->
                        val formattedPrice =
                            productDetailList?.find { it.productId == planVO.productId }
                                ?.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()?.formattedPrice
                                ?: ""
                        // The price description is kept only when the plan's currency is TWD.
                        UserSubPlanViewState(
                            id = planVO.productId ?: "",
                            titleText = planVO.title ?: "",
                            tagText = planVO.tag,
                            priceText = formattedPrice,
                            isSelected = planVO.productId == currentPlanId,
                            description = planVO.description,
                            priceDescription = if (planVO.currency == "TWD") planVO.priceDescription else null
                        )
                    }
                )
            }
        }
    }

    /**
     * Clears loading, then handles every purchase in iabPurchaseList, not only the one just sent.
     * For each purchase it acknowledges it, refreshes the profile, logs it and queues a UI update,
     * so two purchases queue two updates.
     */
    private fun subscribeCallback(
        currentSubscribeVO: SimpleCurrentSubscribeVO
    ) {

        setState {
            copy(
                isProgressShowed = false
            )
        }

        withState { state ->
            val purchases = state.iabPurchaseList
            val selectedPlan =
                state.retainPlansResponse?.data?.find { it.productId == state.selectedPlanId }

            purchases?.forEach { purchase ->

                mBillingClient.acknowledgePurchase(purchase.purchaseToken)
                mUserInfoController.refreshUserProfileAPI()

                val isCanTrialable = mUserInfoController.isCanTriable()
                // The skus check guards the skus[0] read, and a purchase with no skus is
                // acknowledged but not logged.
                if (purchase.skus.isNotEmpty()) {
                    mLogService.purchase(
                        purchase.orderId,
                        selectedPlan?.price,
                        mUserInfoController.profile?.user?.id.toString(),
                        currentSubscribeVO.planCode.toString(),
                        purchase.skus[0],
                        isCanTrialable,
                        currentSubscribeVO.planText,
                        state.trackingReferral
                    )
                }

                sendUiUpdate(500)
            }
        }
    }

    /**
     * Observers and the listener are removed before the billing client is destroyed, so neither
     * gets callbacks after destruction.
     */
    override fun onCleared() {

        mBillingClient.productWithProductDetails.removeObserver(observeProductDetails)
        mBillingClient.purchases.removeObserver(observePurchaseList)

        // Stop listening to changes in user profile.
        mUserInfoController.removeStatusListener(mUserInfoStatusListener)

        // Destroy the billing reference
        mBillingClient.destroy()
        super.onCleared()
    }

    /**
     * retainPlansResponse keeps the first non-null plan response, while fetchPlansRequest always
     * holds the latest Async.
     */
    private fun fetchPlans() {

        suspend { mApiService.getPlansRx() }.execute(
            retainValue = null
        ) {
            copy(
                fetchPlansRequest = it,
                retainPlansResponse = getPlans(it, retainPlansResponse)
            )
        }
    }

    /**
     * Only ids present in the loaded plans are accepted. An unknown id, or any id before plans
     * load, sets the selection to null.
     */
    fun selectPlan(planId: String) {
        setState {
            copy(
                selectedPlanId = retainPlansResponse?.data?.find { it.productId == planId }?.productId
            )
        }
    }

    /**
     * isLoading is set before the request starts and is cleared only by this request's onAsync
     * handlers.
     */
    private fun fetchPlansInformation() {
        setState {
            copy(
                isProgressShowed = true
            )
        }

        suspend { mApiService.getPlansInformationRx() }.execute(
            retainValue = null,
        ) {
            copy(fetchPlansInformationRequest = it)
        }

    }

    /**
     * Without a network connection or login, a UI update code is queued and nothing else changes.
     * When logged in, the profile refresh together with isNeedSubscribe makes the next
     * onUserInfoUpdate call carry on to checkout.
     */
    fun onSubscribeClick() {
        if (NetworkUtil.isNetworkAvailable(mContext)) {
            if (mUserInfoController.isLogin) {
                mUserInfoController.refreshUserProfile()

                isNeedSubscribe = true
                setState {
                    copy(
                        isProgressShowed = true
                    )
                }
            } else {
                sendUiUpdate(523)
                mLogService.loginShow(null, null, "會員_訂閱方案")
            }
        } else {
            sendUiUpdate(1998)
        }
    }

    /**
     * Returns without launching and without touching isLoading when product details, the selected
     * product, its first offer or that offer's token are missing.
     */
    fun startPurchaseFlow(activity: Activity) {
        withState { state ->
            state.iabProductDetailList?.find { it.productId == state.selectedPlanId }?.let { productDetails ->
                productDetails.subscriptionOfferDetails?.firstOrNull()?.let { subscriptionOfferDetails ->

                    val productDetailsParamsList = subscriptionOfferDetails.offerToken?.let { offerToken ->
                        listOf(
                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(productDetails)
                                .setOfferToken(offerToken)
                                .build()
                        )
                    } ?: return@withState

                    val billingFlowParams =
                        BillingFlowParams.newBuilder()
                            .setProductDetailsParamsList(productDetailsParamsList)
                            .build()

                    // Launch the billing flow
                    mBillingClient.launchBillingFlow(activity, billingFlowParams)

                    setState {
                        copy(
                            isProgressShowed = false
                        )
                    }
                }
            }
        }
    }

    /**
     * The retained value wins. With retainValue null and async Success(r), it returns r. With
     * retainValue r and a later Success(r2), it still returns r. With Loading or Fail, invoke()
     * yields null, so a null retained value stays null.
     */
    private fun getPlans(
        async: Async<PlanResponse>?,
        retainValue: PlanResponse?
    ): PlanResponse? {
        var value = retainValue
        if (value == null) {
            value = async?.invoke()
        }
        return value
    }

    /**
     * Errors are appended rather than replaced, so several can wait until the UI removes each one
     * through consumeError.
     */
    private fun sendErrorRequest(
        errorMessage: String,
        isPopup: Boolean = false
    ) {
        val request = ErrorMessageRequest(
            message = errorMessage,
            popupCurrentPage = isPopup
        )
        setState {
            copy(
                errorsRequest = errorsRequest + request
            )
        }
    }

    /**
     * The flag stays true until the UI calls consumeShowPlayStoreBillingRequest, so the request is
     * not lost across recomposition.
     */
    private fun sendPlayStoreBillingRequest() {
        setState {
            copy(
                isShowPlayStoreBilling = true
            )
        }
    }

    fun consumeShowPlayStoreBillingRequest() {
        setState {
            copy(
                isShowPlayStoreBilling = false
            )
        }
    }

    /**
     * UI updates are queued in state, and the UI removes each one after handling it with
     * consumeUpdateUiRequest.
     */
    private fun sendUiUpdate(updateCode: Int, extraData: Bundle? = null) {
        setState {
            copy(
                updateUiRequest = updateUiRequest + UpdateUiRequest(updateCode, extraData)
            )
        }
    }

    /**
     * Removes every queued entry equal to uiRequest, so equal duplicates are removed together.
     */
    fun consumeUpdateUiRequest(uiRequest: UpdateUiRequest) {
        setState {
            copy(
                updateUiRequest = updateUiRequest.filter { it != uiRequest }
            )
        }
    }

    /**
     * Like consumeUpdateUiRequest, this filters out every error equal to the given one.
     */
    fun consumeError(error: ErrorMessageRequest) {
        setState {
            copy(
                errorsRequest = errorsRequest.filter { it != error }
            )
        }
    }

    /**
     * Hilt's assisted injection supplies the initial Mavericks state; the other constructor
     * dependencies come from the graph.
     */
    @AssistedFactory
    interface Factory : AssistedViewModelFactory<SubscriptionPlansViewModel, SubscriptionState> {
        override fun create(state: SubscriptionState): SubscriptionPlansViewModel
    }

    /**
     * Lets Mavericks build this view model through Hilt with the assisted Factory.
     */
    companion object : MavericksViewModelFactory<SubscriptionPlansViewModel, SubscriptionState> by HiltMavericksViewModelFactory(
        SubscriptionPlansViewModel::class.java
    )
}
