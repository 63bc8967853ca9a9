/*
 * Builds an ICacheProvide for injection from two inputs: a Context and a SimpleCacheDaoDelight.
 * Both come from Providers that are read only inside get(). get() passes them in that order to the
 * static provideICacheProvide, which calls the shared AppModule and rejects a null result.
 */
package tw.com.pelnenor.storytime.dagger;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tw.com.pelnenor.storytime.db.SimpleCacheDaoDelight;
import tw.com.pelnenor.storytime.db.provider.ICacheProvide;

public final class AppModule_ProvideICacheProvideFactory implements Factory<ICacheProvide> {
  private final Provider<Context> contextProvider;

  /**
   * The cache DAO is fetched lazily like the Context; nothing is resolved in the constructor.
   */
  private final Provider<SimpleCacheDaoDelight> simpleCacheDaoProvider;

  public AppModule_ProvideICacheProvideFactory(Provider<Context> contextProvider,
      Provider<SimpleCacheDaoDelight> simpleCacheDaoProvider) {
    this.contextProvider = contextProvider;
    this.simpleCacheDaoProvider = simpleCacheDaoProvider;
  }

  @Override
  public ICacheProvide get() {
    // Java evaluates arguments left to right, so the Context is requested before the DAO on every
    // call.
    return provideICacheProvide(contextProvider.get(), simpleCacheDaoProvider.get());
  }

  public static AppModule_ProvideICacheProvideFactory create(Provider<Context> contextProvider,
      Provider<SimpleCacheDaoDelight> simpleCacheDaoProvider) {
    return new AppModule_ProvideICacheProvideFactory(contextProvider, simpleCacheDaoProvider);
  }

  public static ICacheProvide provideICacheProvide(Context context,
      SimpleCacheDaoDelight simpleCacheDao) {
    // checkNotNullFromProvides turns a null from the module into a NullPointerException at this
    // point.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideICacheProvide(context, simpleCacheDao));
  }
}
