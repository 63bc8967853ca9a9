/*
 * Obtains the RestApi.ApiInterface by reading a Retrofit from its provider and passing it to
 * NetworkModule.INSTANCE.provideApiInterface. The interface therefore can only be built once the
 * whole Retrofit chain beneath it resolves.
 */
package tw.com.pelnenor.storytime.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import tw.com.pelnenor.storytime.api.core.RestApi;

public final class NetworkModule_ProvideApiInterfaceFactory implements Factory<RestApi.ApiInterface> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideApiInterfaceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Retrofit is fetched on each call, so each request for the interface goes back through that
   * provider's own scoping.
   */
  @Override
  public RestApi.ApiInterface get() {
    return provideApiInterface(retrofitProvider.get());
  }

  public static NetworkModule_ProvideApiInterfaceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideApiInterfaceFactory(retrofitProvider);
  }

  public static RestApi.ApiInterface provideApiInterface(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideApiInterface(retrofit));
  }
}
