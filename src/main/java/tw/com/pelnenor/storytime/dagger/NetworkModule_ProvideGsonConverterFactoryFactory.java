/*
 * Wraps a Gson in a Retrofit GsonConverterFactory by reading it from its provider and passing it
 * to NetworkModule.INSTANCE. The converter decides how request and response bodies are turned to
 * and from JSON for the Retrofit built elsewhere.
 */
package tw.com.pelnenor.storytime.dagger;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.converter.gson.GsonConverterFactory;

public final class NetworkModule_ProvideGsonConverterFactoryFactory implements Factory<GsonConverterFactory> {
  /**
   * Holds the Gson provider under the name objectMapperProvider; the converter is built from
   * whatever Gson instance it yields.
   */
  private final Provider<Gson> objectMapperProvider;

  public NetworkModule_ProvideGsonConverterFactoryFactory(Provider<Gson> objectMapperProvider) {
    this.objectMapperProvider = objectMapperProvider;
  }

  @Override
  public GsonConverterFactory get() {
    return provideGsonConverterFactory(objectMapperProvider.get());
  }

  public static NetworkModule_ProvideGsonConverterFactoryFactory create(
      Provider<Gson> objectMapperProvider) {
    return new NetworkModule_ProvideGsonConverterFactoryFactory(objectMapperProvider);
  }

  /**
   * Throws NullPointerException if the module returns null rather than a converter factory.
   */
  public static GsonConverterFactory provideGsonConverterFactory(Gson objectMapper) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideGsonConverterFactory(objectMapper));
  }
}
