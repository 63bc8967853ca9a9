/*
 * Holds the immutable Mavericks state of the subscription screen: loading and progress flags, the
 * selected plan, Play Billing product details and purchases, the async results of the plan,
 * plan-information, create and restore requests, and pending UI events and errors. Every field has
 * a default, so a state can be built from the referral alone.
 */
package tw.com.pelnenor.storytime.view.activity.subscriptions

import android.os.Bundle
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import tw.com.pelnenor.storytime.model.response.ApiResponse
import tw.com.pelnenor.storytime.model.response.PlanResponse
import tw.com.pelnenor.storytime.model.response.PlansInformation
import tw.com.pelnenor.storytime.model.response.SubscriptionResponse
import tw.com.pelnenor.storytime.view.activity.subscriptions.compose.UserSubPlanViewState
import tw.com.pelnenor.storytime.view.compose.request.ErrorMessageRequest
import tw.com.pelnenor.storytime.view.compose.request.UpdateUiRequest

/**
 * The Async request fields start as Uninitialized, which tells them apart from requests that are
 * loading, have failed or have succeeded.
 */
data class SubscriptionState(
    val trackingReferral: String = "會員",
    val isPlansLoading: Boolean = true,
    val isShowPlayStoreBilling:Boolean = false,
    val isProgressShowed: Boolean = false,
    val selectedPlanId: String? = null,
    val plansViewState: List<UserSubPlanViewState>? = null,
    val iabProductDetailList: List<ProductDetails>? = null,
    val iabPurchaseList: List<Purchase>? = null,
    val iabSubscribePurchaseList: Set<Purchase> = emptySet(),

    val fetchPlansRequest: Async<PlanResponse> = Uninitialized,
    val retainPlansResponse: PlanResponse? = null,

    val plansInformation: PlansInformation? = null,
    val fetchPlansInformationRequest: Async<ApiResponse<PlansInformation>> = Uninitialized,
    val rawPlansInformationResponse: ApiResponse<PlansInformation>? = null,

    val fetchCreateSubscriptRequest: Async<SubscriptionResponse> = Uninitialized,
    val fetchRestoreSubscriptRequest: Async<SubscriptionResponse> = Uninitialized,

    /**
     * UI 事件
     */
    val  updateUiRequest: List<UpdateUiRequest> = emptyList(),

    val errorsRequest: List<ErrorMessageRequest> = emptyList()
): MavericksState {
    /**
     * Mavericks can build the initial state from the screen's argument Bundle through this
     * constructor. Only trackingReferral comes from the Bundle, and every other field keeps its
     * default.
     */
    constructor(arguments: Bundle) : this(
        getLogReferral(arguments)
    )

    companion object {
        private const val LOG_REFERRAL = "referral"

        // Reads the "referral" key and falls back to the same default as the primary constructor
        // when it is absent, so trackingReferral is never null.
        private fun getLogReferral(arguments: Bundle): String {
            return  arguments.getString(LOG_REFERRAL) ?: "會員"
        }
    }
}
