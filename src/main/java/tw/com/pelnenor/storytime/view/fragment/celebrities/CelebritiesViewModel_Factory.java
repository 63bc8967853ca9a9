/*
 * Builds CelebritiesViewModel objects by pairing a caller-supplied state with an API client and a
 * log service drawn from Dagger providers. The providers are stored at construction and are
 * queried only when get runs, once each per call.
 */
package tw.com.pelnenor.storytime.view.fragment.celebrities;

import javax.inject.Provider;

import tw.com.pelnenor.storytime.api.core.RestApi;
import tw.com.pelnenor.storytime.tracking.LogService;

public final class CelebritiesViewModel_Factory {
  private final Provider<RestApi.ApiInterface> apiServiceProvider;

  private final Provider<LogService> logServiceProvider;

  public CelebritiesViewModel_Factory(Provider<RestApi.ApiInterface> apiServiceProvider,
      Provider<LogService> logServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.logServiceProvider = logServiceProvider;
  }

  public CelebritiesViewModel get(CelebritiesState state) {
    // Java evaluates arguments left to right, so the API provider is queried before the log
    // provider; their values fill the constructor slots after the state.
    return newInstance(state, apiServiceProvider.get(), logServiceProvider.get());
  }

  public static CelebritiesViewModel_Factory create(
      Provider<RestApi.ApiInterface> apiServiceProvider, Provider<LogService> logServiceProvider) {
    return new CelebritiesViewModel_Factory(apiServiceProvider, logServiceProvider);
  }

  public static CelebritiesViewModel newInstance(CelebritiesState state, RestApi.ApiInterface apiService,
      LogService logService) {
    return new CelebritiesViewModel(state, apiService, logService);
  }
}
