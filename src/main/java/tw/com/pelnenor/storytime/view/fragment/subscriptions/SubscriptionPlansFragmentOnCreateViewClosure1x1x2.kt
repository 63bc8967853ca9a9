/*
 * Plan-card click handler passed to SubscriptionsFragmentView; it forwards only the tapped plan's
 * id to the view model's selectPlan and ignores the rest of the view state.
 */
package tw.com.pelnenor.storytime.view.fragment.subscriptions

import tw.com.pelnenor.storytime.view.activity.subscriptions.compose.UserSubPlanViewState

/**
 * Action to change the selected pricing plan.
 */
internal class SubscriptionPlansFragmentOnCreateViewClosure1x1x2(private val viewModel: SubscriptionPlansViewModel) : (UserSubPlanViewState) -> Unit {
  override fun invoke(plan: UserSubPlanViewState) {
    viewModel.selectPlan(plan.id)
  }
}
