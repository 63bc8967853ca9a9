/*
 * Exposes TrialAlbumsViewModel_Factory through the TrialAlbumsViewModel.Factory interface, where
 * create(state) just calls the delegate's get. create and createFactoryProvider build the same
 * single adapter wrapped in an InstanceFactory. They differ only in whether the returned provider
 * type is javax.inject or dagger.internal.
 */
package tw.com.pelnenor.storytime.view.fragment.trialAlbums;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class TrialAlbumsViewModel_Factory_Impl implements TrialAlbumsViewModel.Factory {
  private final TrialAlbumsViewModel_Factory delegateFactory;

  TrialAlbumsViewModel_Factory_Impl(TrialAlbumsViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public TrialAlbumsViewModel create(TrialAlbumsState initialState) {
    return delegateFactory.get(initialState);
  }

  public static Provider<TrialAlbumsViewModel.Factory> create(
      TrialAlbumsViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new TrialAlbumsViewModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<TrialAlbumsViewModel.Factory> createFactoryProvider(
      TrialAlbumsViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new TrialAlbumsViewModel_Factory_Impl(delegateFactory));
  }
}
