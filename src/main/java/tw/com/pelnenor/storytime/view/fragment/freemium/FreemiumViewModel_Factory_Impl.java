/*
 * Exposes FreemiumViewModel_Factory through the FreemiumViewModel.Factory interface by forwarding
 * create(state) to the delegate's get. The two static methods build identical adapters wrapped by
 * InstanceFactory, so the returned provider always hands back that one adapter. Only the declared
 * Provider type differs.
 */
package tw.com.pelnenor.storytime.view.fragment.freemium;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class FreemiumViewModel_Factory_Impl implements FreemiumViewModel.Factory {
  private final FreemiumViewModel_Factory delegateFactory;

  FreemiumViewModel_Factory_Impl(FreemiumViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public FreemiumViewModel create(FreemiumState state) {
    return delegateFactory.get(state);
  }

  public static Provider<FreemiumViewModel.Factory> create(FreemiumViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new FreemiumViewModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<FreemiumViewModel.Factory> createFactoryProvider(
      FreemiumViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new FreemiumViewModel_Factory_Impl(delegateFactory));
  }
}
