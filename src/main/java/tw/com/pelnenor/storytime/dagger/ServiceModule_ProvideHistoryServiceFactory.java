/*
 * Supplies a HistoryService from ServiceModule.INSTANCE with no inputs, so create() always returns
 * one shared factory object.
 */
package tw.com.pelnenor.storytime.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tw.com.pelnenor.storytime.media.service.HistoryService;

public final class ServiceModule_ProvideHistoryServiceFactory implements Factory<HistoryService> {
  @Override
  public HistoryService get() {
    return provideHistoryService();
  }

  public static ServiceModule_ProvideHistoryServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Throws NullPointerException if the module returns null, so the media controller never receives
   * a missing history service.
   */
  public static HistoryService provideHistoryService() {
    return Preconditions.checkNotNullFromProvides(ServiceModule.INSTANCE.provideHistoryService());
  }

  /**
   * Initialized by the JVM on first access, giving a lazy single factory.
   */
  private static final class InstanceHolder {
    private static final ServiceModule_ProvideHistoryServiceFactory INSTANCE = new ServiceModule_ProvideHistoryServiceFactory();
  }
}
