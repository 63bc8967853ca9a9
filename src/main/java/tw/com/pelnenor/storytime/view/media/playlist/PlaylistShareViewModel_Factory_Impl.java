/*
 * Exposes PlaylistShareViewModel_Factory as a PlaylistShareViewModel.Factory, so the caller can
 * pass a PlaylistShareState at creation time. Both static methods wrap one adapter in an
 * InstanceFactory, and that provider returns the same adapter on every get.
 */
package tw.com.pelnenor.storytime.view.media.playlist;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class PlaylistShareViewModel_Factory_Impl implements PlaylistShareViewModel.Factory {
  private final PlaylistShareViewModel_Factory delegateFactory;

  PlaylistShareViewModel_Factory_Impl(PlaylistShareViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public PlaylistShareViewModel create(PlaylistShareState state) {
    // Hands the state straight to the delegate, and each call builds a new view model.
    return delegateFactory.get(state);
  }

  public static Provider<PlaylistShareViewModel.Factory> create(
      PlaylistShareViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new PlaylistShareViewModel_Factory_Impl(delegateFactory));
  }

  /**
   * Builds the same adapter as create, typed as dagger.internal.Provider.
   */
  public static dagger.internal.Provider<PlaylistShareViewModel.Factory> createFactoryProvider(
      PlaylistShareViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new PlaylistShareViewModel_Factory_Impl(delegateFactory));
  }
}
