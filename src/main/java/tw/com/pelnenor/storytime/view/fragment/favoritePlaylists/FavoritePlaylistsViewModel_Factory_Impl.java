/*
 * Adapts FavoritePlaylistsViewModel_Factory to the FavoritePlaylistsViewModel.Factory interface:
 * create passes its state through to the delegate's get, which supplies the vibration manager, API
 * interface and log service.
 */
package tw.com.pelnenor.storytime.view.fragment.favoritePlaylists;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class FavoritePlaylistsViewModel_Factory_Impl implements FavoritePlaylistsViewModel.Factory {
  private final FavoritePlaylistsViewModel_Factory delegateFactory;

  FavoritePlaylistsViewModel_Factory_Impl(FavoritePlaylistsViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public FavoritePlaylistsViewModel create(FavoritePlaylistsState state) {
    return delegateFactory.get(state);
  }

  public static Provider<FavoritePlaylistsViewModel.Factory> create(
      FavoritePlaylistsViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new FavoritePlaylistsViewModel_Factory_Impl(delegateFactory));
  }

  /**
   * Same as create, but declared with Dagger's own Provider type; the InstanceFactory returns the
   * single adapter built here on every get.
   */
  public static dagger.internal.Provider<FavoritePlaylistsViewModel.Factory> createFactoryProvider(
      FavoritePlaylistsViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new FavoritePlaylistsViewModel_Factory_Impl(delegateFactory));
  }
}
