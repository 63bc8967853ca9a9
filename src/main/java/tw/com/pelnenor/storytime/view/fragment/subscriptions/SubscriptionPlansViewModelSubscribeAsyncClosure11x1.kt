/*
 * A purchase qualifies when its orderId matches one in iabSubscribePurchaseList and it is not
 * acknowledged. Each such purchase's JSON goes to the view model's restore call if it is
 * auto-renewing, and to its create call otherwise.
 */
package tw.com.pelnenor.storytime.view.fragment.subscriptions

import com.android.billingclient.api.Purchase
import org.json.JSONObject

internal class SubscriptionPlansViewModelSubscribeAsyncClosure11x1(
    private val purchases: List<Purchase>?,
    private val model: SubscriptionPlansViewModel
) : Function1<SubscriptionState, Unit> {

    override fun invoke(state: SubscriptionState) {
        purchases?.filter { purchase ->
            state.iabSubscribePurchaseList.any { it.orderId == purchase.orderId }
        }?.forEach {
            if (!it.isAcknowledged) {
                // The token is the re-serialised originalJson, not Purchase.purchaseToken;
                // malformed JSON makes JSONObject throw.
                val purchaseToken = JSONObject(it.originalJson).toString()
                if (it.isAutoRenewing) {
                    model.restoreSubscribe(purchaseToken)
                } else {
                    model.createSubscribe(purchaseToken)
                }
            }
        }
        // This runs even when purchases is null or nothing matched.
        model.addSubscribePurchases(purchases)
    }
}
