/*
 * Assembles the OkHttpClient from three interceptors, one for logging, one for error mapping and
 * one for auth tokens, each read from its own provider and passed to
 * NetworkModule.INSTANCE.provideOkHttpClient. How and in what order the client applies them is
 * decided in the module method, since this factory only forwards them as arguments.
 */
package tw.com.pelnenor.storytime.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import tw.com.pelnenor.storytime.api.interceptor.AuthTokenInterceptor;
import tw.com.pelnenor.storytime.api.interceptor.ErrorMappingInterceptor;

public final class NetworkModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  /**
   * All three fields are providers rather than values, so nothing is resolved until get() runs.
   */
  private final Provider<HttpLoggingInterceptor> loggingProvider;

  private final Provider<ErrorMappingInterceptor> errorMappingInterceptorProvider;

  private final Provider<AuthTokenInterceptor> authTokenInterceptorProvider;

  public NetworkModule_ProvideOkHttpClientFactory(
      Provider<HttpLoggingInterceptor> loggingProvider,
      Provider<ErrorMappingInterceptor> errorMappingInterceptorProvider,
      Provider<AuthTokenInterceptor> authTokenInterceptorProvider) {
    this.loggingProvider = loggingProvider;
    this.errorMappingInterceptorProvider = errorMappingInterceptorProvider;
    this.authTokenInterceptorProvider = authTokenInterceptorProvider;
  }

  /**
   * Arguments are read in the order logging, error mapping, auth token, matching the module
   * method's parameter order; swapping two of the same type shape would not compile, as each has
   * its own type.
   */
  @Override
  public OkHttpClient get() {
    return provideOkHttpClient(loggingProvider.get(), errorMappingInterceptorProvider.get(), authTokenInterceptorProvider.get());
  }

  public static NetworkModule_ProvideOkHttpClientFactory create(
      Provider<HttpLoggingInterceptor> loggingProvider,
      Provider<ErrorMappingInterceptor> errorMappingInterceptorProvider,
      Provider<AuthTokenInterceptor> authTokenInterceptorProvider) {
    return new NetworkModule_ProvideOkHttpClientFactory(loggingProvider, errorMappingInterceptorProvider, authTokenInterceptorProvider);
  }

  /**
   * Throws NullPointerException when the module returns null, so Retrofit is never handed a
   * missing client.
   */
  public static OkHttpClient provideOkHttpClient(HttpLoggingInterceptor logging,
      ErrorMappingInterceptor errorMappingInterceptor,
      AuthTokenInterceptor authTokenInterceptor) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideOkHttpClient(logging, errorMappingInterceptor, authTokenInterceptor));
  }
}
