/*
 * Adapts StorageInfoViewModel_Factory to StorageInfoViewModel.Factory so a view model can be
 * created from a StorageInfoState alone; create forwards the state to the delegate's get, which
 * supplies the cache manager.
 */
package tw.com.pelnenor.storytime.view.fragment.storage;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class StorageInfoViewModel_Factory_Impl implements StorageInfoViewModel.Factory {
  private final StorageInfoViewModel_Factory delegateFactory;

  StorageInfoViewModel_Factory_Impl(StorageInfoViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public StorageInfoViewModel create(StorageInfoState state) {
    return delegateFactory.get(state);
  }

  public static Provider<StorageInfoViewModel.Factory> create(
      StorageInfoViewModel_Factory delegateFactory) {
    // Wraps one new adapter in an InstanceFactory, whose get returns that same adapter each time.
    return InstanceFactory.create(new StorageInfoViewModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<StorageInfoViewModel.Factory> createFactoryProvider(
      StorageInfoViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new StorageInfoViewModel_Factory_Impl(delegateFactory));
  }
}
