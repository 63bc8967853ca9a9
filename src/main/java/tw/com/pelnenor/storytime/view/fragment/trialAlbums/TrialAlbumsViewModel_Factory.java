/*
 * Creates TrialAlbumsViewModel objects from a supplied TrialAlbumsState and two dependencies, an
 * API interface and a LogService, both held as providers. get resolves both providers on each call
 * and passes them, with the state first, to newInstance, which invokes the constructor.
 */
package tw.com.pelnenor.storytime.view.fragment.trialAlbums;

import javax.inject.Provider;

import tw.com.pelnenor.storytime.api.core.RestApi;
import tw.com.pelnenor.storytime.tracking.LogService;

public final class TrialAlbumsViewModel_Factory {
  private final Provider<RestApi.ApiInterface> apiServiceProvider;

  private final Provider<LogService> logServiceProvider;

  public TrialAlbumsViewModel_Factory(Provider<RestApi.ApiInterface> apiServiceProvider,
      Provider<LogService> logServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.logServiceProvider = logServiceProvider;
  }

  /**
   * Each call queries both providers afresh and returns a new view model, so no view model is
   * cached here.
   */
  public TrialAlbumsViewModel get(TrialAlbumsState initialState) {
    return newInstance(initialState, apiServiceProvider.get(), logServiceProvider.get());
  }

  public static TrialAlbumsViewModel_Factory create(
      Provider<RestApi.ApiInterface> apiServiceProvider,
      Provider<LogService> logServiceProvider) {
    return new TrialAlbumsViewModel_Factory(apiServiceProvider, logServiceProvider);
  }

  public static TrialAlbumsViewModel newInstance(TrialAlbumsState initialState,
      RestApi.ApiInterface apiService, LogService logService) {
    return new TrialAlbumsViewModel(initialState, apiService, logService);
  }
}
