/*
 * Builds Retrofit from an OkHttpClient, an RxJava2CallAdapterFactory and a GsonConverterFactory,
 * each read from a provider and passed to NetworkModule.INSTANCE.provideRetrofit. The client
 * carries the interceptors, the adapter lets API methods return RxJava 2 types, and the converter
 * maps bodies through Gson.
 */
package tw.com.pelnenor.storytime.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class NetworkModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<RxJava2CallAdapterFactory> rxJava2CallAdapterFactoryProvider;

  private final Provider<GsonConverterFactory> gsonFactoryProvider;

  public NetworkModule_ProvideRetrofitFactory(Provider<OkHttpClient> clientProvider,
      Provider<RxJava2CallAdapterFactory> rxJava2CallAdapterFactoryProvider,
      Provider<GsonConverterFactory> gsonFactoryProvider) {
    this.clientProvider = clientProvider;
    this.rxJava2CallAdapterFactoryProvider = rxJava2CallAdapterFactoryProvider;
    this.gsonFactoryProvider = gsonFactoryProvider;
  }

  /**
   * Resolving Retrofit pulls in the whole network chain beneath it: the client with its
   * interceptors and the converter with its Gson.
   */
  @Override
  public Retrofit get() {
    return provideRetrofit(clientProvider.get(), rxJava2CallAdapterFactoryProvider.get(), gsonFactoryProvider.get());
  }

  public static NetworkModule_ProvideRetrofitFactory create(Provider<OkHttpClient> clientProvider,
      Provider<RxJava2CallAdapterFactory> rxJava2CallAdapterFactoryProvider,
      Provider<GsonConverterFactory> gsonFactoryProvider) {
    return new NetworkModule_ProvideRetrofitFactory(clientProvider, rxJava2CallAdapterFactoryProvider, gsonFactoryProvider);
  }

  /**
   * Throws NullPointerException if the module returns null, stopping a null Retrofit before the
   * API interface is made from it.
   */
  public static Retrofit provideRetrofit(OkHttpClient client,
      RxJava2CallAdapterFactory rxJava2CallAdapterFactory, GsonConverterFactory gsonFactory) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideRetrofit(client, rxJava2CallAdapterFactory, gsonFactory));
  }
}
