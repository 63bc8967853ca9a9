/*
 * Adapts FreemiumClaimViewModel_Factory to the FreemiumClaimViewModel.Factory interface, so
 * callers holding only that interface can build a view model from a state. Both static methods
 * wrap a new adapter in InstanceFactory, giving a provider that returns that same adapter every
 * time. They differ only in the Provider type they declare.
 */
package tw.com.pelnenor.storytime.view.fragment.freemium;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class FreemiumClaimViewModel_Factory_Impl implements FreemiumClaimViewModel.Factory {
  private final FreemiumClaimViewModel_Factory delegateFactory;

  FreemiumClaimViewModel_Factory_Impl(FreemiumClaimViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public FreemiumClaimViewModel create(FreemiumClaimState state) {
    return delegateFactory.get(state);
  }

  public static Provider<FreemiumClaimViewModel.Factory> create(
      FreemiumClaimViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new FreemiumClaimViewModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<FreemiumClaimViewModel.Factory> createFactoryProvider(
      FreemiumClaimViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new FreemiumClaimViewModel_Factory_Impl(delegateFactory));
  }
}
