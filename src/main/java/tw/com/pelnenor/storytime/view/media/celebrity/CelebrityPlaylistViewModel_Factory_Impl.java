/*
 * Adapts CelebrityPlaylistViewModel_Factory to the CelebrityPlaylistViewModel.Factory interface,
 * so callers pass only a CelebrityPlaylistState while the delegate supplies the graph
 * dependencies.
 */
package tw.com.pelnenor.storytime.view.media.celebrity;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class CelebrityPlaylistViewModel_Factory_Impl implements CelebrityPlaylistViewModel.Factory {
  private final CelebrityPlaylistViewModel_Factory delegateFactory;

  CelebrityPlaylistViewModel_Factory_Impl(CelebrityPlaylistViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public CelebrityPlaylistViewModel create(CelebrityPlaylistState state) {
    return delegateFactory.get(state);
  }

  /**
   * Both static methods wrap one new Impl in an InstanceFactory, so the resulting provider returns
   * that same Impl on every call. They differ only in returning the javax.inject or the
   * dagger.internal Provider type.
   */
  public static Provider<CelebrityPlaylistViewModel.Factory> create(
      CelebrityPlaylistViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new CelebrityPlaylistViewModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<CelebrityPlaylistViewModel.Factory> createFactoryProvider(
      CelebrityPlaylistViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new CelebrityPlaylistViewModel_Factory_Impl(delegateFactory));
  }
}
