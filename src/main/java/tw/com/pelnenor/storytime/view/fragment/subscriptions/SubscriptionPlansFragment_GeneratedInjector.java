/*
 * Declares the hook that injects its dependencies into a SubscriptionPlansFragment.
 */
package tw.com.pelnenor.storytime.view.fragment.subscriptions;

public interface SubscriptionPlansFragment_GeneratedInjector {
  void injectSubscriptionPlansFragment(SubscriptionPlansFragment subscriptionPlansFragment);
}
