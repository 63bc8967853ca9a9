/*
 * State reducer that preselects the first plan's productId; an empty list, or a null productId on
 * the first plan, sets selectedPlanId to null.
 */
package tw.com.pelnenor.storytime.view.fragment.subscriptions

import tw.com.pelnenor.storytime.model.local.PlanVO

internal class SubscriptionPlansViewModelSubscribeAsyncClosure3x2(private val planList: List<PlanVO>) : Function1<SubscriptionState, SubscriptionState> {
    override fun invoke(state: SubscriptionState): SubscriptionState {
        return state.copy(
            selectedPlanId = planList.firstOrNull()?.productId
        )
    }
}
