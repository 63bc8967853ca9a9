/*
 * Builds FavoritePlaylistsViewModel objects from a state given at call time plus a vibration
 * manager, an API interface and a log service held as providers. The providers are captured once
 * in the constructor; get queries each of them on every call and hands the values to newInstance,
 * whose parameter order must match the view model constructor.
 */
package tw.com.pelnenor.storytime.view.fragment.favoritePlaylists;

import javax.inject.Provider;

import tw.com.pelnenor.storytime.api.core.RestApi;
import tw.com.pelnenor.storytime.app.VibrationManager;
import tw.com.pelnenor.storytime.tracking.LogService;

public final class FavoritePlaylistsViewModel_Factory {
  private final Provider<VibrationManager> vibrationManagerProvider;

  private final Provider<RestApi.ApiInterface> apiServiceProvider;

  private final Provider<LogService> logServiceProvider;

  public FavoritePlaylistsViewModel_Factory(Provider<VibrationManager> vibrationManagerProvider,
      Provider<RestApi.ApiInterface> apiServiceProvider,
      Provider<LogService> logServiceProvider) {
    this.vibrationManagerProvider = vibrationManagerProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.logServiceProvider = logServiceProvider;
  }

  public FavoritePlaylistsViewModel get(FavoritePlaylistsState state) {
    // Arguments are evaluated left to right, so the vibration, API and log providers are queried
    // in that order; if one throws, the later ones are never asked.
    return newInstance(state, vibrationManagerProvider.get(), apiServiceProvider.get(), logServiceProvider.get());
  }

  public static FavoritePlaylistsViewModel_Factory create(
      Provider<VibrationManager> vibrationManagerProvider,
      Provider<RestApi.ApiInterface> apiServiceProvider,
      Provider<LogService> logServiceProvider) {
    return new FavoritePlaylistsViewModel_Factory(vibrationManagerProvider, apiServiceProvider, logServiceProvider);
  }

  public static FavoritePlaylistsViewModel newInstance(FavoritePlaylistsState state,
      VibrationManager vibrationManager, RestApi.ApiInterface apiService, LogService logService) {
    return new FavoritePlaylistsViewModel(state, vibrationManager, apiService, logService);
  }
}
