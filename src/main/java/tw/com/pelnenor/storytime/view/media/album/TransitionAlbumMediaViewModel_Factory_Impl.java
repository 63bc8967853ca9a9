/*
 * Adapts TransitionAlbumMediaViewModel_Factory to the TransitionAlbumMediaViewModel.Factory
 * interface, so callers create a view model by handing over an IUpdateUi. The static methods wrap
 * a new adapter in an InstanceFactory, which returns that adapter on every get.
 */
package tw.com.pelnenor.storytime.view.media.album;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

import tw.com.pelnenor.storytime.view.viewInterface.IUpdateUi;

public final class TransitionAlbumMediaViewModel_Factory_Impl implements TransitionAlbumMediaViewModel.Factory {
  private final TransitionAlbumMediaViewModel_Factory delegateFactory;

  TransitionAlbumMediaViewModel_Factory_Impl(TransitionAlbumMediaViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public TransitionAlbumMediaViewModel create(IUpdateUi updateUi) {
    return delegateFactory.get(updateUi);
  }

  public static Provider<TransitionAlbumMediaViewModel.Factory> create(
      TransitionAlbumMediaViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new TransitionAlbumMediaViewModel_Factory_Impl(delegateFactory));
  }

  /**
   * Same wrapping as create. The two differ only in their declared return type,
   * javax.inject.Provider versus Dagger's internal Provider.
   */
  public static dagger.internal.Provider<TransitionAlbumMediaViewModel.Factory> createFactoryProvider(
      TransitionAlbumMediaViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new TransitionAlbumMediaViewModel_Factory_Impl(delegateFactory));
  }
}
