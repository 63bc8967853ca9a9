/*
 * Builds a StorageInfoViewModel from a StorageInfoState given at call time plus a
 * Media3SimpleCacheManager taken from an injected provider. get resolves the manager and passes
 * both to newInstance, which runs the constructor; create is a static shorthand for the
 * constructor.
 */
package tw.com.pelnenor.storytime.view.fragment.storage;

import javax.inject.Provider;

import tw.com.pelnenor.storytime.media.cache.Media3SimpleCacheManager;

public final class StorageInfoViewModel_Factory {
  private final Provider<Media3SimpleCacheManager> simpleCacheManagerProvider;

  public StorageInfoViewModel_Factory(
      Provider<Media3SimpleCacheManager> simpleCacheManagerProvider) {
    this.simpleCacheManagerProvider = simpleCacheManagerProvider;
  }

  public StorageInfoViewModel get(StorageInfoState state) {
    // The provider is asked again on every call.
    return newInstance(state, simpleCacheManagerProvider.get());
  }

  public static StorageInfoViewModel_Factory create(
      Provider<Media3SimpleCacheManager> simpleCacheManagerProvider) {
    return new StorageInfoViewModel_Factory(simpleCacheManagerProvider);
  }

  public static StorageInfoViewModel newInstance(StorageInfoState state,
      Media3SimpleCacheManager simpleCacheManager) {
    return new StorageInfoViewModel(state, simpleCacheManager);
  }
}
