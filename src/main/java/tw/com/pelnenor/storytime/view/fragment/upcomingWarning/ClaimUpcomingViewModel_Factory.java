/*
 * Produces ClaimUpcomingViewModel objects: the caller gives a ClaimUpcomingState, and the factory
 * supplies a Context, Gson, LogService and RemoteConfigHelper through stored providers. create
 * builds the factory from the four providers, get resolves them per call, and newInstance performs
 * the constructor call. get is the path used when providers are available, and newInstance the one
 * used when the values already exist.
 */
package tw.com.pelnenor.storytime.view.fragment.upcomingWarning;

import android.content.Context;

import com.google.gson.Gson;

import javax.inject.Provider;

import tw.com.pelnenor.storytime.tracking.LogService;
import tw.com.pelnenor.storytime.util.remoteConfig.RemoteConfigHelper;

public final class ClaimUpcomingViewModel_Factory {
  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<LogService> logServiceProvider;

  private final Provider<RemoteConfigHelper> remoteConfigHelperProvider;

  public ClaimUpcomingViewModel_Factory(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider, Provider<LogService> logServiceProvider,
      Provider<RemoteConfigHelper> remoteConfigHelperProvider) {
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
    this.logServiceProvider = logServiceProvider;
    this.remoteConfigHelperProvider = remoteConfigHelperProvider;
  }

  /**
   * Providers are read in the order context, gson, logService, remoteConfigHelper, matching the
   * parameter order of newInstance and of the constructor. Each call yields a fresh view model.
   */
  public ClaimUpcomingViewModel get(ClaimUpcomingState initialState) {
    return newInstance(initialState, contextProvider.get(), gsonProvider.get(), logServiceProvider.get(), remoteConfigHelperProvider.get());
  }

  public static ClaimUpcomingViewModel_Factory create(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider, Provider<LogService> logServiceProvider,
      Provider<RemoteConfigHelper> remoteConfigHelperProvider) {
    return new ClaimUpcomingViewModel_Factory(contextProvider, gsonProvider, logServiceProvider, remoteConfigHelperProvider);
  }

  public static ClaimUpcomingViewModel newInstance(ClaimUpcomingState initialState, Context context,
      Gson gson, LogService logService, RemoteConfigHelper remoteConfigHelper) {
    return new ClaimUpcomingViewModel(initialState, context, gson, logService, remoteConfigHelper);
  }
}
