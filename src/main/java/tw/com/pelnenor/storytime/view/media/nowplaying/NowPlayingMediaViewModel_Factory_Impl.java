/*
 * Wraps NowPlayingMediaViewModel_Factory behind the NowPlayingMediaViewModel.Factory interface, so
 * the caller can supply the IUpdateUi callback when it creates the view model. The static methods
 * each place one adapter in an InstanceFactory, so that provider returns the same adapter every
 * time.
 */
package tw.com.pelnenor.storytime.view.media.nowplaying;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

import tw.com.pelnenor.storytime.view.viewInterface.IUpdateUi;

public final class NowPlayingMediaViewModel_Factory_Impl implements NowPlayingMediaViewModel.Factory {
  private final NowPlayingMediaViewModel_Factory delegateFactory;

  NowPlayingMediaViewModel_Factory_Impl(NowPlayingMediaViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public NowPlayingMediaViewModel create(IUpdateUi callback) {
    // Forwards the callback as given, and every call produces a newly constructed view model.
    return delegateFactory.get(callback);
  }

  public static Provider<NowPlayingMediaViewModel.Factory> create(
      NowPlayingMediaViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new NowPlayingMediaViewModel_Factory_Impl(delegateFactory));
  }

  /**
   * Builds the same adapter as create, but typed as dagger.internal.Provider.
   */
  public static dagger.internal.Provider<NowPlayingMediaViewModel.Factory> createFactoryProvider(
      NowPlayingMediaViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new NowPlayingMediaViewModel_Factory_Impl(delegateFactory));
  }
}
