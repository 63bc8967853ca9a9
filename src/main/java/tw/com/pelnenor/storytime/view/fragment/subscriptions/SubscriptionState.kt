/*
 * Holds the immutable state of the subscription screen for Mavericks: the plan list and selection,
 * Play billing product details and purchases, the async status of the plan, create and restore
 * requests, and lists of pending UI and error requests. The Bundle constructor sets only the
 * referral tag.
 */
package tw.com.pelnenor.storytime.view.fragment.subscriptions

import android.os.Bundle
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import tw.com.pelnenor.storytime.model.response.PlanResponse
import tw.com.pelnenor.storytime.model.response.SubscriptionResponse
import tw.com.pelnenor.storytime.view.activity.subscriptions.compose.UserSubPlanViewState
import tw.com.pelnenor.storytime.view.media.album.ErrorMessageRequest
import tw.com.pelnenor.storytime.view.media.album.UpdateUiRequest

/**
 * Defaults describe a fresh screen: loading is true, billing UI is hidden, no plan is selected,
 * and every request is Uninitialized.
 */
data class SubscriptionState(
    val trackingReferral: String = "會員",

    val isLoading: Boolean = true,
    val isShowPlayStoreBilling: Boolean = false,

    val selectedPlanId: String? = null,
    val plansViewState: List<UserSubPlanViewState>? = null,
    // Google Play Store
    val iabProductDetailList: List<ProductDetails>? = null,
    val iabPurchaseList: List<Purchase>? = null,
    val iabSubscribePurchaseList: Set<Purchase> = emptySet(),

    val fetchPlansRequest: Async<PlanResponse> = Uninitialized,
    val retainPlansResponse: PlanResponse? = null, // Nullable
    val fetchCreateSubscriptRequest: Async<SubscriptionResponse> = Uninitialized,
    val fetchRestoreSubscriptRequest: Async<SubscriptionResponse> = Uninitialized,

    val updateUiRequest: List<UpdateUiRequest> = emptyList(),
    val errorsRequest : List<ErrorMessageRequest> = emptyList(),

    ) : MavericksState {
    constructor(arguments: Bundle) : this(
        trackingReferral = getLogReferral(arguments)
    ) {}

    companion object {
        /**
         * Reads the "referral" key; a missing or null value falls back to the same default as the
         * primary constructor.
         */
        private fun getLogReferral(arguments: Bundle) = arguments.getString(
            "referral") ?: "會員"
    }

}
