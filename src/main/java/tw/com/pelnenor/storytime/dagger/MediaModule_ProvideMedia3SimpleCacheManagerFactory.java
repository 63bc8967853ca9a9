/*
 * Builds a Media3SimpleCacheManager by pulling a Context, a Media3SimpleCache and a LogService
 * from three providers and handing them, in that order, to MediaModule.INSTANCE. The instance path
 * through get() and the static provide method end in the same module call, so a caller that
 * already holds the three values can skip the providers entirely.
 */
package tw.com.pelnenor.storytime.dagger;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tw.com.pelnenor.storytime.media.cache.Media3SimpleCache;
import tw.com.pelnenor.storytime.media.cache.Media3SimpleCacheManager;
import tw.com.pelnenor.storytime.tracking.LogService;

public final class MediaModule_ProvideMedia3SimpleCacheManagerFactory implements Factory<Media3SimpleCacheManager> {
  private final Provider<Context> contextProvider;

  private final Provider<Media3SimpleCache> media3SimpleCacheProvider;

  private final Provider<LogService> logServiceProvider;

  public MediaModule_ProvideMedia3SimpleCacheManagerFactory(Provider<Context> contextProvider,
      Provider<Media3SimpleCache> media3SimpleCacheProvider,
      Provider<LogService> logServiceProvider) {
    this.contextProvider = contextProvider;
    this.media3SimpleCacheProvider = media3SimpleCacheProvider;
    this.logServiceProvider = logServiceProvider;
  }

  /**
   * Each call reads all three providers afresh and reruns the module method; the factory keeps no
   * result of its own, so sharing depends on scoping outside this class.
   */
  @Override
  public Media3SimpleCacheManager get() {
    return provideMedia3SimpleCacheManager(contextProvider.get(), media3SimpleCacheProvider.get(), logServiceProvider.get());
  }

  public static MediaModule_ProvideMedia3SimpleCacheManagerFactory create(
      Provider<Context> contextProvider, Provider<Media3SimpleCache> media3SimpleCacheProvider,
      Provider<LogService> logServiceProvider) {
    return new MediaModule_ProvideMedia3SimpleCacheManagerFactory(contextProvider, media3SimpleCacheProvider, logServiceProvider);
  }

  /**
   * Throws NullPointerException if the module method returns null, so a null cache manager never
   * reaches an injection site.
   */
  public static Media3SimpleCacheManager provideMedia3SimpleCacheManager(Context context,
      Media3SimpleCache media3SimpleCache, LogService logService) {
    return Preconditions.checkNotNullFromProvides(MediaModule.INSTANCE.provideMedia3SimpleCacheManager(context, media3SimpleCache, logService));
  }
}
