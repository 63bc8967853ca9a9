/*
 * Builds FreemiumClaimViewModel instances from a FreemiumClaimState given at call time plus four
 * dependencies held behind providers. The constructor and the static create only record the
 * providers. Each get call pulls a value from all four and hands everything to newInstance, which
 * is the single place the view model constructor is called.
 */
package tw.com.pelnenor.storytime.view.fragment.freemium;

import android.content.Context;

import com.google.gson.Gson;

import javax.inject.Provider;

import tw.com.pelnenor.storytime.tracking.LogService;
import tw.com.pelnenor.storytime.util.remoteConfig.RemoteConfigHelper;

public final class FreemiumClaimViewModel_Factory {
  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<LogService> logServiceProvider;

  private final Provider<RemoteConfigHelper> remoteConfigHelperProvider;

  public FreemiumClaimViewModel_Factory(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider, Provider<LogService> logServiceProvider,
      Provider<RemoteConfigHelper> remoteConfigHelperProvider) {
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
    this.logServiceProvider = logServiceProvider;
    this.remoteConfigHelperProvider = remoteConfigHelperProvider;
  }

  /**
   * Every provider is resolved on each call. Whether a view model gets a shared or new Context,
   * Gson, LogService or RemoteConfigHelper therefore depends on how those providers were bound,
   * not on this factory. The state is passed through unchanged.
   */
  public FreemiumClaimViewModel get(FreemiumClaimState state) {
    return newInstance(state, contextProvider.get(), gsonProvider.get(), logServiceProvider.get(), remoteConfigHelperProvider.get());
  }

  public static FreemiumClaimViewModel_Factory create(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider, Provider<LogService> logServiceProvider,
      Provider<RemoteConfigHelper> remoteConfigHelperProvider) {
    return new FreemiumClaimViewModel_Factory(contextProvider, gsonProvider, logServiceProvider, remoteConfigHelperProvider);
  }

  public static FreemiumClaimViewModel newInstance(FreemiumClaimState state, Context context,
      Gson gson, LogService logService, RemoteConfigHelper remoteConfigHelper) {
    return new FreemiumClaimViewModel(state, context, gson, logService, remoteConfigHelper);
  }
}
