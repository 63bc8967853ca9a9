/*
 * Supplies DownloadDBDataProvider to injection by delegating to the shared AppModule instance,
 * with a null check on the result. The factory has no dependencies, so create() returns one shared
 * instance instead of building a new one.
 */
package tw.com.pelnenor.storytime.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tw.com.pelnenor.storytime.di.DownloadDBDataProvider;

public final class AppModule_ProvideDownloadDBDataProviderFactory implements Factory<DownloadDBDataProvider> {
  @Override
  public DownloadDBDataProvider get() {
    return provideDownloadDBDataProvider();
  }

  public static AppModule_ProvideDownloadDBDataProviderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DownloadDBDataProvider provideDownloadDBDataProvider() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideDownloadDBDataProvider());
  }

  /**
   * The JVM initializes this holder only when create() first touches it, so the single factory is
   * built lazily and exactly once, even with concurrent callers.
   */
  private static final class InstanceHolder {
    private static final AppModule_ProvideDownloadDBDataProviderFactory INSTANCE = new AppModule_ProvideDownloadDBDataProviderFactory();
  }
}
