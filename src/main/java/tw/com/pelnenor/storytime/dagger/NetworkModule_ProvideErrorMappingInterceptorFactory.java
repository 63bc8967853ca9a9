/*
 * Returns the ErrorMappingInterceptor from NetworkModule.INSTANCE with no dependencies, so
 * create() always hands back the same factory object.
 */
package tw.com.pelnenor.storytime.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tw.com.pelnenor.storytime.api.interceptor.ErrorMappingInterceptor;

public final class NetworkModule_ProvideErrorMappingInterceptorFactory implements Factory<ErrorMappingInterceptor> {
  @Override
  public ErrorMappingInterceptor get() {
    return provideErrorMappingInterceptor();
  }

  public static NetworkModule_ProvideErrorMappingInterceptorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Fails with NullPointerException when the module returns null, before the value reaches the
   * OkHttp client factory.
   */
  public static ErrorMappingInterceptor provideErrorMappingInterceptor() {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideErrorMappingInterceptor());
  }

  /**
   * Built by the JVM on first use of this holder, so no instance exists until create() is called.
   */
  private static final class InstanceHolder {
    private static final NetworkModule_ProvideErrorMappingInterceptorFactory INSTANCE = new NetworkModule_ProvideErrorMappingInterceptorFactory();
  }
}
