/*
 * Creates FreemiumViewModel objects from a FreemiumState supplied by the caller and a
 * RestApi.ApiInterface taken from the stored provider. get resolves the provider on every call and
 * delegates to newInstance, which can also be used directly when the ApiInterface is already at
 * hand.
 */
package tw.com.pelnenor.storytime.view.fragment.freemium;

import javax.inject.Provider;

import tw.com.pelnenor.storytime.api.core.RestApi;

public final class FreemiumViewModel_Factory {
  private final Provider<RestApi.ApiInterface> apiServiceProvider;

  public FreemiumViewModel_Factory(Provider<RestApi.ApiInterface> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  public FreemiumViewModel get(FreemiumState state) {
    return newInstance(state, apiServiceProvider.get());
  }

  public static FreemiumViewModel_Factory create(
      Provider<RestApi.ApiInterface> apiServiceProvider) {
    return new FreemiumViewModel_Factory(apiServiceProvider);
  }

  public static FreemiumViewModel newInstance(FreemiumState state,
      RestApi.ApiInterface apiService) {
    return new FreemiumViewModel(state, apiService);
  }
}
