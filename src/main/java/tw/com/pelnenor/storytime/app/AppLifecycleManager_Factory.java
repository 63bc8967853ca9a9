/*
 * Supplies AppLifecycleManager objects that take no dependencies, building a fresh one on every
 * get(), while create() always returns one shared factory.
 */
package tw.com.pelnenor.storytime.app;

import dagger.internal.Factory;

public final class AppLifecycleManager_Factory implements Factory<AppLifecycleManager> {
  @Override
  public AppLifecycleManager get() {
    return newInstance();
  }

  public static AppLifecycleManager_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AppLifecycleManager newInstance() {
    return new AppLifecycleManager();
  }

  /**
   * Loaded only on the first create() call, so the shared factory is built lazily and once, under
   * the JVM's class-initialization lock.
   */
  private static final class InstanceHolder {
    private static final AppLifecycleManager_Factory INSTANCE = new AppLifecycleManager_Factory();
  }
}
