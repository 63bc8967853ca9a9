/*
 * Reducer that sets the selected plan, but only to an id found among the loaded plans.
 */
package tw.com.pelnenor.storytime.view.fragment.subscriptions

internal class SubscriptionPlansViewModelSelectPlanClosure(private val planId: String) :
    Function1<SubscriptionState, SubscriptionState> {

    /**
     * An unknown id, or plans not yet loaded, sets selectedPlanId to null and clears any previous
     * selection.
     */
    override fun invoke(oldState: SubscriptionState): SubscriptionState = oldState.copy(
        selectedPlanId = oldState.retainPlansResponse?.data?.find { it.productId == planId }?.productId
    )
}
