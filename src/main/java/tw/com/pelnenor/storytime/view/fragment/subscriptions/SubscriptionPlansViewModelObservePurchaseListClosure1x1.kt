/*
 * Reducer that replaces iabPurchaseList with the given purchases as passed, without merging
 * earlier ones.
 */
package tw.com.pelnenor.storytime.view.fragment.subscriptions

import com.android.billingclient.api.Purchase

internal class SubscriptionPlansViewModelObservePurchaseListClosure1x1(private val purchases: List<Purchase>) :
    Function1<SubscriptionState, SubscriptionState> {
    override fun invoke(state: SubscriptionState): SubscriptionState = state.copy(
        iabPurchaseList = purchases
    )
}
