/*
 * A Hilt module in the singleton component that provides the app's long-lived services, mostly by
 * wrapping each class's own getInstance or instance accessor. Methods marked @Singleton run once
 * per component. The rest run on every injection, but AppConfig, DownloadDBDataProvider and
 * UpgradeManager are Kotlin objects and so are always the same instance. The Context from
 * provideContext feeds most of the other methods. The providers that need storage take their DAOs
 * from DatabaseModule.
 */
package tw.com.pelnenor.storytime.dagger

import android.app.Application
import android.content.Context
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import tw.com.pelnenor.storytime.app.VibrationManager
import tw.com.pelnenor.storytime.constants.FeatureConfig
import tw.com.pelnenor.storytime.db.DownloadStoryDao
import tw.com.pelnenor.storytime.db.Ga4DebugEventDao
import tw.com.pelnenor.storytime.db.PlaylistDao
import tw.com.pelnenor.storytime.db.QuestCampaignProgressDao
import tw.com.pelnenor.storytime.db.QuestShadowProgressDao
import tw.com.pelnenor.storytime.db.SimpleCacheDaoDelight
import tw.com.pelnenor.storytime.db.provider.CacheProvider
import tw.com.pelnenor.storytime.db.provider.Ga4DebugEventProvider
import tw.com.pelnenor.storytime.db.provider.ICacheProvide
import tw.com.pelnenor.storytime.db.provider.QuestCampaignProgressProvider
import tw.com.pelnenor.storytime.db.provider.QuestShadowProgressProvider
import tw.com.pelnenor.storytime.db.provider.StoryProvider
import tw.com.pelnenor.storytime.di.DownloadDBDataProvider
import tw.com.pelnenor.storytime.model.AppConfig
import tw.com.pelnenor.storytime.tracking.LogService
import tw.com.pelnenor.storytime.util.UpgradeManager
import tw.com.pelnenor.storytime.util.billing.BillingClientLifecycle
import tw.com.pelnenor.storytime.util.helper.DownloadAudioService
import tw.com.pelnenor.storytime.util.helper.DownloadImageService
import tw.com.pelnenor.storytime.util.helper.DownloadService
import tw.com.pelnenor.storytime.util.manager.UserInfoController

@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    // the injected classes take a plain Context: it is the application's
    @Provides
    fun provideContext(@ApplicationContext context: Context): Context = context

    @Provides
    fun provideAppConfig(): AppConfig = AppConfig

    /**
     * getInstance needs an Application, so the application context is cast to one.
     */
    @Provides
    @Singleton
    fun provideBillingClientLifecycle(context: Context): BillingClientLifecycle =
        BillingClientLifecycle.getInstance(context.applicationContext as Application)

    @Provides
    fun provideDownloadDBDataProvider(): DownloadDBDataProvider = DownloadDBDataProvider

    @Provides
    @Singleton
    fun provideDownloadImageService(context: Context): DownloadImageService = DownloadImageService.getInstance(context)

    @Provides
    @Singleton
    fun provideDownloadService(context: Context): DownloadService = DownloadService.getInstance(context)

    @Provides
    @Singleton
    fun provideDownloadAudioService(context: Context): DownloadAudioService = DownloadAudioService.getInstance(context)

    /**
     * Built with its constructor, so this single instance is the one MediaModule's cache and
     * controller also receive.
     */
    @Provides
    @Singleton
    fun provideFeatureConfig(): FeatureConfig = FeatureConfig()

    @Provides
    @Singleton
    fun provideGa4DebugEventProvider(ga4DebugEventDao: Ga4DebugEventDao): Ga4DebugEventProvider =
        Ga4DebugEventProvider.getInstance(ga4DebugEventDao)

    /**
     * Binds the ICacheProvide interface to CacheProvider; provideStoryProvider receives this same
     * instance as cacheProvider.
     */
    @Provides
    @Singleton
    fun provideICacheProvide(context: Context, simpleCacheDao: SimpleCacheDaoDelight): ICacheProvide =
        CacheProvider.getInstance(context, simpleCacheDao)

    @Provides
    fun provideLogService(): LogService = LogService.instance

    @Provides
    @Singleton
    fun provideQuestCampaignProvider(questCampaignProgressDao: QuestCampaignProgressDao): QuestCampaignProgressProvider =
        QuestCampaignProgressProvider.getInstance(questCampaignProgressDao)

    @Provides
    @Singleton
    fun provideQuestShadowProgressProvider(questShadowProgressDao: QuestShadowProgressDao): QuestShadowProgressProvider =
        QuestShadowProgressProvider.getInstance(questShadowProgressDao)

    /**
     * Hilt creates PlaylistDao and DownloadStoryDao from DatabaseModule and the cache provider
     * above before calling this, so their order here does not matter.
     */
    @Provides
    @Singleton
    fun provideStoryProvider(
        context: Context,
        appConfig: AppConfig,
        playlistDao: PlaylistDao,
        downloadStoryDao: DownloadStoryDao,
        cacheProvider: ICacheProvide
    ): StoryProvider = StoryProvider.getInstance(context, appConfig, playlistDao, downloadStoryDao, cacheProvider)

    @Provides
    fun provideUpgradeManager(context: Context, gson: Gson): UpgradeManager = UpgradeManager

    /**
     * The !! turns a null from UserInfoController.instance into a NullPointerException when the
     * controller is first injected.
     */
    @Provides
    @Singleton
    fun provideUserInfoController(context: Context): UserInfoController = UserInfoController.instance(context)!!

    @Provides
    @Singleton
    fun provideVibrationManager(context: Context): VibrationManager = VibrationManager(context)
}
