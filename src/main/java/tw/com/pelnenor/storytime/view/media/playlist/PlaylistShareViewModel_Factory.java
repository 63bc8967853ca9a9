/*
 * Builds PlaylistShareViewModel objects from a PlaylistShareState that the caller supplies, plus a
 * Context, a RestApi.ApiInterface and a LogService, each taken from its own Provider.
 * PlaylistShareViewModel_Factory_Impl forwards create calls to get. create wires the three
 * providers into a factory, and newInstance performs the constructor call that get uses.
 */
package tw.com.pelnenor.storytime.view.media.playlist;

import android.content.Context;

import javax.inject.Provider;

import tw.com.pelnenor.storytime.api.core.RestApi;
import tw.com.pelnenor.storytime.tracking.LogService;

public final class PlaylistShareViewModel_Factory {
  private final Provider<Context> contextProvider;

  private final Provider<RestApi.ApiInterface> apiServiceProvider;

  private final Provider<LogService> logServiceProvider;

  public PlaylistShareViewModel_Factory(Provider<Context> contextProvider,
      Provider<RestApi.ApiInterface> apiServiceProvider,
      Provider<LogService> logServiceProvider) {
    this.contextProvider = contextProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.logServiceProvider = logServiceProvider;
  }

  /**
   * Queries the context, API and log providers in that order on every call. If any of them throws,
   * no view model is built, and the state is passed through untouched.
   */
  public PlaylistShareViewModel get(PlaylistShareState state) {
    return newInstance(state, contextProvider.get(), apiServiceProvider.get(), logServiceProvider.get());
  }

  public static PlaylistShareViewModel_Factory create(Provider<Context> contextProvider,
      Provider<RestApi.ApiInterface> apiServiceProvider,
      Provider<LogService> logServiceProvider) {
    return new PlaylistShareViewModel_Factory(contextProvider, apiServiceProvider, logServiceProvider);
  }

  /**
   * The argument order must match the view model's constructor, with state first and then the
   * three dependencies.
   */
  public static PlaylistShareViewModel newInstance(PlaylistShareState state, Context context,
      RestApi.ApiInterface apiService, LogService logService) {
    return new PlaylistShareViewModel(state, context, apiService, logService);
  }
}
