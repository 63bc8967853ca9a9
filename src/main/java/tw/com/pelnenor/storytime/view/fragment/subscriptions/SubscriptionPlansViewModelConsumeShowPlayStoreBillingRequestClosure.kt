/*
 * Reducer that sets isShowPlayStoreBilling back to false, undoing the flag that the send-billing
 * reducer raises.
 */
package tw.com.pelnenor.storytime.view.fragment.subscriptions

internal object SubscriptionPlansViewModelConsumeShowPlayStoreBillingRequestClosure :
    Function1<SubscriptionState, SubscriptionState> {
    override fun invoke(oldState: SubscriptionState): SubscriptionState = oldState.copy(
        isShowPlayStoreBilling = false
    )
}
