/*
 * Presents PlaylistMediaViewModel_Factory as a PlaylistMediaViewModel.Factory, so the IUpdateUi
 * callback can be given at creation time rather than resolved from the dependency graph. Each
 * static method wraps one adapter in an InstanceFactory that keeps returning that adapter.
 */
package tw.com.pelnenor.storytime.view.media.playlist;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

import tw.com.pelnenor.storytime.view.viewInterface.IUpdateUi;

public final class PlaylistMediaViewModel_Factory_Impl implements PlaylistMediaViewModel.Factory {
  private final PlaylistMediaViewModel_Factory delegateFactory;

  PlaylistMediaViewModel_Factory_Impl(PlaylistMediaViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public PlaylistMediaViewModel create(IUpdateUi callback) {
    // Passes the callback through unchanged, so every call yields a newly constructed view model.
    return delegateFactory.get(callback);
  }

  public static Provider<PlaylistMediaViewModel.Factory> create(
      PlaylistMediaViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new PlaylistMediaViewModel_Factory_Impl(delegateFactory));
  }

  /**
   * Gives the same result as create, typed as dagger.internal.Provider.
   */
  public static dagger.internal.Provider<PlaylistMediaViewModel.Factory> createFactoryProvider(
      PlaylistMediaViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new PlaylistMediaViewModel_Factory_Impl(delegateFactory));
  }
}
