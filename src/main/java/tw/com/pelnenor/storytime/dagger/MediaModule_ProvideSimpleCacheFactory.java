/*
 * Produces a Media3 SimpleCache by taking a Context and a StandaloneDatabaseProvider from their
 * providers and delegating to MediaModule.INSTANCE.provideSimpleCache. The factory only wires the
 * two inputs through; the cache directory and eviction rules live in the module method.
 */
package tw.com.pelnenor.storytime.dagger;

import android.content.Context;

import androidx.media3.database.StandaloneDatabaseProvider;
import androidx.media3.datasource.cache.SimpleCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MediaModule_ProvideSimpleCacheFactory implements Factory<SimpleCache> {
  private final Provider<Context> contextProvider;

  private final Provider<StandaloneDatabaseProvider> databaseProvider;

  public MediaModule_ProvideSimpleCacheFactory(Provider<Context> contextProvider,
      Provider<StandaloneDatabaseProvider> databaseProvider) {
    this.contextProvider = contextProvider;
    this.databaseProvider = databaseProvider;
  }

  /**
   * Reruns the module method on each call; Media3 allows only one live SimpleCache per directory,
   * so repeated calls rely on scoping outside this class.
   */
  @Override
  public SimpleCache get() {
    return provideSimpleCache(contextProvider.get(), databaseProvider.get());
  }

  public static MediaModule_ProvideSimpleCacheFactory create(
      Provider<Context> contextProvider,
      Provider<StandaloneDatabaseProvider> databaseProvider) {
    return new MediaModule_ProvideSimpleCacheFactory(contextProvider, databaseProvider);
  }

  /**
   * Throws NullPointerException if the module returns null instead of a cache.
   */
  public static SimpleCache provideSimpleCache(Context context,
      StandaloneDatabaseProvider databaseProvider) {
    return Preconditions.checkNotNullFromProvides(MediaModule.INSTANCE.provideSimpleCache(context, databaseProvider));
  }
}
