/*
 * Adapts SubscriptionPlansViewModel_Factory to the SubscriptionPlansViewModel.Factory interface,
 * so callers create a view model by passing only a SubscriptionState. The static methods wrap a
 * new adapter in an InstanceFactory, whose provider returns that one adapter on every get.
 */
package tw.com.pelnenor.storytime.view.fragment.subscriptions;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class SubscriptionPlansViewModel_Factory_Impl implements SubscriptionPlansViewModel.Factory {
  private final SubscriptionPlansViewModel_Factory delegateFactory;

  SubscriptionPlansViewModel_Factory_Impl(SubscriptionPlansViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public SubscriptionPlansViewModel create(SubscriptionState state) {
    return delegateFactory.get(state);
  }

  public static Provider<SubscriptionPlansViewModel.Factory> create(
      SubscriptionPlansViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new SubscriptionPlansViewModel_Factory_Impl(delegateFactory));
  }

  /**
   * Same wrapping as create, but typed as Dagger's internal Provider instead of
   * javax.inject.Provider.
   */
  public static dagger.internal.Provider<SubscriptionPlansViewModel.Factory> createFactoryProvider(
      SubscriptionPlansViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new SubscriptionPlansViewModel_Factory_Impl(delegateFactory));
  }
}
