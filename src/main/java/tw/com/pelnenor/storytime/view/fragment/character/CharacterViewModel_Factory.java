/*
 * Produces CharacterViewModel objects from a CharacterState given at call time plus an API
 * interface and a LogService taken from stored providers. get resolves the providers and passes
 * everything to newInstance, which callers that already hold the dependencies may also use
 * directly.
 */
package tw.com.pelnenor.storytime.view.fragment.character;

import javax.inject.Provider;

import tw.com.pelnenor.storytime.api.core.RestApi;
import tw.com.pelnenor.storytime.tracking.LogService;

public final class CharacterViewModel_Factory {
  private final Provider<RestApi.ApiInterface> apiServiceProvider;

  private final Provider<LogService> logServiceProvider;

  public CharacterViewModel_Factory(Provider<RestApi.ApiInterface> apiServiceProvider,
      Provider<LogService> logServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.logServiceProvider = logServiceProvider;
  }

  public CharacterViewModel get(CharacterState state) {
    return newInstance(state, apiServiceProvider.get(), logServiceProvider.get());
  }

  /**
   * Plain alias for the constructor; it neither caches nor shares factories, so each call yields a
   * separate one.
   */
  public static CharacterViewModel_Factory create(
      Provider<RestApi.ApiInterface> apiServiceProvider, Provider<LogService> logServiceProvider) {
    return new CharacterViewModel_Factory(apiServiceProvider, logServiceProvider);
  }

  public static CharacterViewModel newInstance(CharacterState state, RestApi.ApiInterface apiService,
      LogService logService) {
    return new CharacterViewModel(state, apiService, logService);
  }
}
