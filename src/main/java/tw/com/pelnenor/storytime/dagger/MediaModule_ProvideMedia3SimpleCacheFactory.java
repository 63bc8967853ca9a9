/*
 * Builds a Media3SimpleCache for injection from a FeatureConfig and a media3 SimpleCache. Both
 * inputs are held as Providers and resolved only inside get(). get() passes them, FeatureConfig
 * first, to the static provideMedia3SimpleCache. That method calls the shared MediaModule and
 * rejects a null result.
 */
package tw.com.pelnenor.storytime.dagger;

import androidx.media3.datasource.cache.SimpleCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tw.com.pelnenor.storytime.constants.FeatureConfig;
import tw.com.pelnenor.storytime.media.cache.Media3SimpleCache;

public final class MediaModule_ProvideMedia3SimpleCacheFactory implements Factory<Media3SimpleCache> {
  private final Provider<FeatureConfig> featureConfigProvider;

  /**
   * Supplies the media3 SimpleCache instance passed as the second argument; building this factory
   * does not build the cache.
   */
  private final Provider<SimpleCache> simpleCacheProvider;

  public MediaModule_ProvideMedia3SimpleCacheFactory(Provider<FeatureConfig> featureConfigProvider,
      Provider<SimpleCache> simpleCacheProvider) {
    this.featureConfigProvider = featureConfigProvider;
    this.simpleCacheProvider = simpleCacheProvider;
  }

  @Override
  public Media3SimpleCache get() {
    // The FeatureConfig is requested before the SimpleCache on every call, since arguments are
    // evaluated left to right. If the FeatureConfig Provider throws, the cache is never requested.
    return provideMedia3SimpleCache(featureConfigProvider.get(), simpleCacheProvider.get());
  }

  public static MediaModule_ProvideMedia3SimpleCacheFactory create(
      Provider<FeatureConfig> featureConfigProvider, Provider<SimpleCache> simpleCacheProvider) {
    return new MediaModule_ProvideMedia3SimpleCacheFactory(featureConfigProvider, simpleCacheProvider);
  }

  public static Media3SimpleCache provideMedia3SimpleCache(FeatureConfig featureConfig,
      SimpleCache simpleCache) {
    // A null from the module becomes a NullPointerException here, so injected classes never
    // receive a null cache wrapper.
    return Preconditions.checkNotNullFromProvides(MediaModule.INSTANCE.provideMedia3SimpleCache(featureConfig, simpleCache));
  }
}
