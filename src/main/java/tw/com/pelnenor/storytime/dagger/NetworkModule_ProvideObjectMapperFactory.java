/*
 * Supplies the Gson instance from NetworkModule.INSTANCE with no inputs, so one shared factory
 * object is returned from create().
 */
package tw.com.pelnenor.storytime.dagger;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvideObjectMapperFactory implements Factory<Gson> {
  @Override
  public Gson get() {
    return provideObjectMapper();
  }

  public static NetworkModule_ProvideObjectMapperFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Throws NullPointerException if the module returns null, so no converter is built on a missing
   * Gson.
   */
  public static Gson provideObjectMapper() {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideObjectMapper());
  }

  private static final class InstanceHolder {
    private static final NetworkModule_ProvideObjectMapperFactory INSTANCE = new NetworkModule_ProvideObjectMapperFactory();
  }
}
