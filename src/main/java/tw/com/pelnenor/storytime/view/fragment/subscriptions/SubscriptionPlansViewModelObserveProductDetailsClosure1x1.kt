/*
 * Reducer that copies the values of a product-details map into iabProductDetailList.
 */
package tw.com.pelnenor.storytime.view.fragment.subscriptions

import com.android.billingclient.api.ProductDetails

internal class SubscriptionPlansViewModelObserveProductDetailsClosure1x1(private val details: Map<String, ProductDetails>) :
    Function1<SubscriptionState, SubscriptionState> {
    /**
     * The keys are dropped, and the list order follows the map's iteration order.
     */
    override fun invoke(state: SubscriptionState): SubscriptionState = state.copy(
        iabProductDetailList = details.values.toList()
    )
}
