/*
 * Supplies LogService to injection by delegating to the shared AppModule instance. It needs no
 * inputs, so create() returns one lazily built factory, and get() forwards to the static method.
 */
package tw.com.pelnenor.storytime.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tw.com.pelnenor.storytime.tracking.LogService;

public final class AppModule_ProvideLogServiceFactory implements Factory<LogService> {
  @Override
  public LogService get() {
    return provideLogService();
  }

  public static AppModule_ProvideLogServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LogService provideLogService() {
    // The module is called again on every request, and a null result throws instead of being
    // injected.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideLogService());
  }

  private static final class InstanceHolder {
    private static final AppModule_ProvideLogServiceFactory INSTANCE = new AppModule_ProvideLogServiceFactory();
  }
}
