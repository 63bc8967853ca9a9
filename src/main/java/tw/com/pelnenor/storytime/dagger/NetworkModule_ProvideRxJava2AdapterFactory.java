/*
 * Supplies the RxJava2CallAdapterFactory from NetworkModule.INSTANCE with no inputs, so one shared
 * factory object is reused through create().
 */
package tw.com.pelnenor.storytime.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public final class NetworkModule_ProvideRxJava2AdapterFactory implements Factory<RxJava2CallAdapterFactory> {
  @Override
  public RxJava2CallAdapterFactory get() {
    return provideRxJava2Adapter();
  }

  public static NetworkModule_ProvideRxJava2AdapterFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Throws NullPointerException if the module returns null before Retrofit would receive it.
   */
  public static RxJava2CallAdapterFactory provideRxJava2Adapter() {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideRxJava2Adapter());
  }

  /**
   * The JVM builds this instance on the first create() call, lazily and without locks.
   */
  private static final class InstanceHolder {
    private static final NetworkModule_ProvideRxJava2AdapterFactory INSTANCE = new NetworkModule_ProvideRxJava2AdapterFactory();
  }
}
