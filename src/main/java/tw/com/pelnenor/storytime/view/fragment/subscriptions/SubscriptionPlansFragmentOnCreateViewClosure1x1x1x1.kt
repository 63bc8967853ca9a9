/*
 * Close action for the screen: invoking it sends a back press to the fragment's host activity.
 */
package tw.com.pelnenor.storytime.view.fragment.subscriptions

/**
 * Action to navigate back.
 */
internal class SubscriptionPlansFragmentOnCreateViewClosure1x1x1x1(private val fragment: SubscriptionPlansFragment) : () -> Unit {
  override fun invoke() {
    fragment.requireActivity().onBackPressed()
  }
}
