/*
 * Builds PlaylistShareWarningViewModel instances from a PlaylistShareWarningState supplied at call
 * time and four dependencies held as providers. The providers are only stored at construction. get
 * resolves all four each time and hands them, with the state, to newInstance, which alone calls
 * the view model constructor.
 */
package tw.com.pelnenor.storytime.view.fragment.playlistShareWarning;

import android.content.Context;

import com.google.gson.Gson;

import javax.inject.Provider;

import tw.com.pelnenor.storytime.tracking.LogService;
import tw.com.pelnenor.storytime.util.remoteConfig.RemoteConfigHelper;

public final class PlaylistShareWarningViewModel_Factory {
  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<LogService> logServiceProvider;

  private final Provider<RemoteConfigHelper> remoteConfigHelperProvider;

  public PlaylistShareWarningViewModel_Factory(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider, Provider<LogService> logServiceProvider,
      Provider<RemoteConfigHelper> remoteConfigHelperProvider) {
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
    this.logServiceProvider = logServiceProvider;
    this.remoteConfigHelperProvider = remoteConfigHelperProvider;
  }

  /**
   * No provider is resolved until this runs, so constructing the factory does not need Context,
   * Gson, LogService or RemoteConfigHelper to be available yet. Each call resolves them again.
   */
  public PlaylistShareWarningViewModel get(PlaylistShareWarningState state) {
    return newInstance(state, contextProvider.get(), gsonProvider.get(), logServiceProvider.get(), remoteConfigHelperProvider.get());
  }

  public static PlaylistShareWarningViewModel_Factory create(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider, Provider<LogService> logServiceProvider,
      Provider<RemoteConfigHelper> remoteConfigHelperProvider) {
    return new PlaylistShareWarningViewModel_Factory(contextProvider, gsonProvider, logServiceProvider, remoteConfigHelperProvider);
  }

  public static PlaylistShareWarningViewModel newInstance(PlaylistShareWarningState state,
      Context context, Gson gson, LogService logService, RemoteConfigHelper remoteConfigHelper) {
    return new PlaylistShareWarningViewModel(state, context, gson, logService, remoteConfigHelper);
  }
}
