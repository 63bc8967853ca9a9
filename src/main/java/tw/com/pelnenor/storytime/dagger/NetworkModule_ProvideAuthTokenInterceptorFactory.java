/*
 * Returns the AuthTokenInterceptor from NetworkModule.INSTANCE; it takes no inputs, so one shared
 * factory object is reused through create().
 */
package tw.com.pelnenor.storytime.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tw.com.pelnenor.storytime.api.interceptor.AuthTokenInterceptor;

public final class NetworkModule_ProvideAuthTokenInterceptorFactory implements Factory<AuthTokenInterceptor> {
  @Override
  public AuthTokenInterceptor get() {
    return provideAuthTokenInterceptor();
  }

  public static NetworkModule_ProvideAuthTokenInterceptorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Throws NullPointerException if the module yields null, so the OkHttp client never receives a
   * null interceptor.
   */
  public static AuthTokenInterceptor provideAuthTokenInterceptor() {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideAuthTokenInterceptor());
  }

  /**
   * Initialized by the JVM on first access to create(), giving a lazy, lock-free single factory.
   */
  private static final class InstanceHolder {
    private static final NetworkModule_ProvideAuthTokenInterceptorFactory INSTANCE = new NetworkModule_ProvideAuthTokenInterceptorFactory();
  }
}
