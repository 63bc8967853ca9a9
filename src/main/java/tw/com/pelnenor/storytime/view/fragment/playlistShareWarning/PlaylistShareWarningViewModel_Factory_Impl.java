/*
 * Lets callers create a PlaylistShareWarningViewModel through the
 * PlaylistShareWarningViewModel.Factory interface by forwarding create(state) to the delegate
 * factory's get. The package-private constructor leaves the static methods as the public way to
 * obtain one. Each wraps a new adapter in InstanceFactory, so the provider always returns that
 * same adapter. The two methods differ only in the Provider type they declare.
 */
package tw.com.pelnenor.storytime.view.fragment.playlistShareWarning;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class PlaylistShareWarningViewModel_Factory_Impl implements PlaylistShareWarningViewModel.Factory {
  private final PlaylistShareWarningViewModel_Factory delegateFactory;

  PlaylistShareWarningViewModel_Factory_Impl(PlaylistShareWarningViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public PlaylistShareWarningViewModel create(PlaylistShareWarningState state) {
    return delegateFactory.get(state);
  }

  public static Provider<PlaylistShareWarningViewModel.Factory> create(
      PlaylistShareWarningViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new PlaylistShareWarningViewModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<PlaylistShareWarningViewModel.Factory> createFactoryProvider(
      PlaylistShareWarningViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new PlaylistShareWarningViewModel_Factory_Impl(delegateFactory));
  }
}
