/*
 * Creates CharactersViewModel objects: the caller supplies the CharactersState, and the factory
 * completes the constructor with an API interface and a LogService pulled from its providers on
 * each get. newInstance takes all three values directly and skips the providers.
 */
package tw.com.pelnenor.storytime.view.fragment.characters;

import javax.inject.Provider;

import tw.com.pelnenor.storytime.api.core.RestApi;
import tw.com.pelnenor.storytime.tracking.LogService;

public final class CharactersViewModel_Factory {
  private final Provider<RestApi.ApiInterface> apiServiceProvider;

  private final Provider<LogService> logServiceProvider;

  public CharactersViewModel_Factory(Provider<RestApi.ApiInterface> apiServiceProvider,
      Provider<LogService> logServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.logServiceProvider = logServiceProvider;
  }

  /**
   * No check is made on provider values; an exception from either provider reaches the caller
   * before any view model is built.
   */
  public CharactersViewModel get(CharactersState state) {
    return newInstance(state, apiServiceProvider.get(), logServiceProvider.get());
  }

  public static CharactersViewModel_Factory create(
      Provider<RestApi.ApiInterface> apiServiceProvider, Provider<LogService> logServiceProvider) {
    return new CharactersViewModel_Factory(apiServiceProvider, logServiceProvider);
  }

  public static CharactersViewModel newInstance(CharactersState state, RestApi.ApiInterface apiService,
      LogService logService) {
    return new CharactersViewModel(state, apiService, logService);
  }
}
