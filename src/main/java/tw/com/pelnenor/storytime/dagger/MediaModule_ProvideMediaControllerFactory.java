/*
 * Supplies the MediaControllerInterface by fetching a Media3SimpleCacheManager, a HistoryService
 * and a FeatureConfig from their providers and passing them, in that order, to
 * MediaModule.INSTANCE.provideMediaController. The factory stores only the three providers, so no
 * dependency is resolved until get() runs.
 */
package tw.com.pelnenor.storytime.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tw.com.pelnenor.storytime.constants.FeatureConfig;
import tw.com.pelnenor.storytime.media.base.MediaControllerInterface;
import tw.com.pelnenor.storytime.media.cache.Media3SimpleCacheManager;
import tw.com.pelnenor.storytime.media.service.HistoryService;

public final class MediaModule_ProvideMediaControllerFactory implements Factory<MediaControllerInterface> {
  /**
   * Its name says cache, but its type is Provider<Media3SimpleCacheManager>; the module method
   * receives the manager, not the raw cache.
   */
  private final Provider<Media3SimpleCacheManager> media3SimpleCacheProvider;

  private final Provider<HistoryService> historyServiceProvider;

  private final Provider<FeatureConfig> featureConfigProvider;

  public MediaModule_ProvideMediaControllerFactory(
      Provider<Media3SimpleCacheManager> media3SimpleCacheProvider,
      Provider<HistoryService> historyServiceProvider,
      Provider<FeatureConfig> featureConfigProvider) {
    this.media3SimpleCacheProvider = media3SimpleCacheProvider;
    this.historyServiceProvider = historyServiceProvider;
    this.featureConfigProvider = featureConfigProvider;
  }

  /**
   * Every call re-reads the three providers and calls the module method again, so whether the same
   * controller comes back each time is decided by the bindings' scope, not here.
   */
  @Override
  public MediaControllerInterface get() {
    return provideMediaController(media3SimpleCacheProvider.get(), historyServiceProvider.get(), featureConfigProvider.get());
  }

  public static MediaModule_ProvideMediaControllerFactory create(
      Provider<Media3SimpleCacheManager> media3SimpleCacheProvider,
      Provider<HistoryService> historyServiceProvider,
      Provider<FeatureConfig> featureConfigProvider) {
    return new MediaModule_ProvideMediaControllerFactory(media3SimpleCacheProvider, historyServiceProvider, featureConfigProvider);
  }

  /**
   * Throws NullPointerException when the module returns null, keeping a missing controller from
   * being injected silently.
   */
  public static MediaControllerInterface provideMediaController(
      Media3SimpleCacheManager media3SimpleCacheManager, HistoryService historyService,
      FeatureConfig featureConfig) {
    return Preconditions.checkNotNullFromProvides(MediaModule.INSTANCE.provideMediaController(media3SimpleCacheManager, historyService, featureConfig));
  }
}
