/*
 * Adapts AlbumViewModel_Factory to the AlbumViewModel.Factory interface. create forwards the
 * AlbumState to the delegate's get, which resolves the remaining dependencies at that moment.
 */
package tw.com.pelnenor.storytime.view.media.album;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class AlbumViewModel_Factory_Impl implements AlbumViewModel.Factory {
  private final AlbumViewModel_Factory delegateFactory;

  AlbumViewModel_Factory_Impl(AlbumViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public AlbumViewModel create(AlbumState state) {
    return delegateFactory.get(state);
  }

  /**
   * Each call wraps a new adapter around the given delegate, and the returned InstanceFactory
   * hands back that same adapter on every get.
   */
  public static Provider<AlbumViewModel.Factory> create(AlbumViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new AlbumViewModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<AlbumViewModel.Factory> createFactoryProvider(
      AlbumViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new AlbumViewModel_Factory_Impl(delegateFactory));
  }
}
