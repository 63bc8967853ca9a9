/*
 * Exposes CelebritiesViewModel_Factory through the CelebritiesViewModel.Factory interface: create
 * forwards the state to the delegate's get, which adds the injected services. Both static methods
 * wrap one new adapter in an InstanceFactory and differ only in which Provider type they declare.
 */
package tw.com.pelnenor.storytime.view.fragment.celebrities;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class CelebritiesViewModel_Factory_Impl implements CelebritiesViewModel.Factory {
  private final CelebritiesViewModel_Factory delegateFactory;

  /**
   * Package-private, so code outside this package obtains adapters through the static methods.
   */
  CelebritiesViewModel_Factory_Impl(CelebritiesViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public CelebritiesViewModel create(CelebritiesState state) {
    return delegateFactory.get(state);
  }

  public static Provider<CelebritiesViewModel.Factory> create(
      CelebritiesViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new CelebritiesViewModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<CelebritiesViewModel.Factory> createFactoryProvider(
      CelebritiesViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new CelebritiesViewModel_Factory_Impl(delegateFactory));
  }
}
