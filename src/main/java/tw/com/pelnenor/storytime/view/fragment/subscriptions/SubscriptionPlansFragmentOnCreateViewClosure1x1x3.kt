package tw.com.pelnenor.storytime.view.fragment.subscriptions

/**
 * Action to subscribe to a plan.
 */
internal class SubscriptionPlansFragmentOnCreateViewClosure1x1x3(private val viewModel: SubscriptionPlansViewModel) : () -> Unit {
  override fun invoke() {
    viewModel.onSubscribeClick()
  }
}
