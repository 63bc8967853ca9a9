/*
 * Builds a StoryProvider for injection from five inputs: a Context, the AppConfig, a PlaylistDao,
 * a DownloadStoryDao and an ICacheProvide. Each input comes from its own Provider, and none is
 * resolved until get() runs. get() fetches all five and passes them to the static
 * provideStoryProvider. That method calls the shared AppModule and rejects a null result. The
 * parameter order must match between get(), create(), the constructor and the static method.
 */
package tw.com.pelnenor.storytime.dagger;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tw.com.pelnenor.storytime.db.DownloadStoryDao;
import tw.com.pelnenor.storytime.db.PlaylistDao;
import tw.com.pelnenor.storytime.db.provider.ICacheProvide;
import tw.com.pelnenor.storytime.db.provider.StoryProvider;
import tw.com.pelnenor.storytime.model.AppConfig;

public final class AppModule_ProvideStoryProviderFactory implements Factory<StoryProvider> {
  private final Provider<Context> contextProvider;

  private final Provider<AppConfig> appConfigProvider;

  private final Provider<PlaylistDao> playlistDaoProvider;

  private final Provider<DownloadStoryDao> downloadStoryDaoProvider;

  /**
   * Supplies an ICacheProvide, which may itself be built by another factory from a Context and a
   * cache DAO.
   */
  private final Provider<ICacheProvide> cacheProvider;

  public AppModule_ProvideStoryProviderFactory(Provider<Context> contextProvider,
      Provider<AppConfig> appConfigProvider, Provider<PlaylistDao> playlistDaoProvider,
      Provider<DownloadStoryDao> downloadStoryDaoProvider,
      Provider<ICacheProvide> cacheProvider) {
    this.contextProvider = contextProvider;
    this.appConfigProvider = appConfigProvider;
    this.playlistDaoProvider = playlistDaoProvider;
    this.downloadStoryDaoProvider = downloadStoryDaoProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public StoryProvider get() {
    // Arguments are evaluated left to right, so the Providers are asked in the order Context,
    // AppConfig, playlist DAO, download DAO, cache. If one throws, the ones after it are never
    // asked.
    return provideStoryProvider(contextProvider.get(), appConfigProvider.get(), playlistDaoProvider.get(), downloadStoryDaoProvider.get(), cacheProvider.get());
  }

  public static AppModule_ProvideStoryProviderFactory create(Provider<Context> contextProvider,
      Provider<AppConfig> appConfigProvider, Provider<PlaylistDao> playlistDaoProvider,
      Provider<DownloadStoryDao> downloadStoryDaoProvider,
      Provider<ICacheProvide> cacheProvider) {
    // Stores the five Providers unresolved; swapping two of the same type would compile but wire
    // the wrong objects, although here all five types differ.
    return new AppModule_ProvideStoryProviderFactory(contextProvider, appConfigProvider, playlistDaoProvider, downloadStoryDaoProvider, cacheProvider);
  }

  public static StoryProvider provideStoryProvider(Context context, AppConfig appConfig,
      PlaylistDao playlistDao, DownloadStoryDao downloadStoryDao, ICacheProvide cacheProvider) {
    // The last parameter is already a resolved ICacheProvide, not a Provider; a null from the
    // module throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideStoryProvider(context, appConfig, playlistDao, downloadStoryDao, cacheProvider));
  }
}
