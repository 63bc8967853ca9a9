/*
 * Builds the media playback graph for Hilt. A media3 SimpleCache under cacheDir/media keeps its
 * index through a StandaloneDatabaseProvider. It is wrapped first by Media3SimpleCache, then by
 * Media3SimpleCacheManager, which Media3Controller receives as the app's MediaControllerInterface.
 * The cache chain is @Singleton because media3 allows only one SimpleCache instance per folder,
 * and a second one on the same folder throws.
 */
package tw.com.pelnenor.storytime.dagger

import android.content.Context
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.cache.NoOpCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.ExoPlayer
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import java.io.File
import javax.inject.Singleton
import tw.com.pelnenor.storytime.constants.FeatureConfig
import tw.com.pelnenor.storytime.media.base.MediaControllerInterface
import tw.com.pelnenor.storytime.media.cache.Media3SimpleCache
import tw.com.pelnenor.storytime.media.cache.Media3SimpleCacheManager
import tw.com.pelnenor.storytime.media.media3.Media3Controller
import tw.com.pelnenor.storytime.media.observer.MediaStateObserver
import tw.com.pelnenor.storytime.media.service.HistoryService
import tw.com.pelnenor.storytime.tracking.LogService

@Module
@InstallIn(SingletonComponent::class)
object MediaModule {

    /**
     * Holds the cache index in a database; the single instance is shared by the cache below.
     */
    @Provides
    @Singleton
    fun provideCacheDatabaseProvider(context: Context): StandaloneDatabaseProvider = StandaloneDatabaseProvider(context)

    // the storage screen shows and clears this cache, nothing evicts it
    @Provides
    @Singleton
    fun provideSimpleCache(context: Context, databaseProvider: StandaloneDatabaseProvider): SimpleCache =
        SimpleCache(File(context.cacheDir, "media"), NoOpCacheEvictor(), databaseProvider)

    /**
     * FeatureConfig is AppModule's singleton, so the cache and the controller read the same flags.
     */
    @Provides
    @Singleton
    fun provideMedia3SimpleCache(featureConfig: FeatureConfig, simpleCache: SimpleCache): Media3SimpleCache =
        Media3SimpleCache(featureConfig, simpleCache)

    @Provides
    @Singleton
    fun provideMedia3SimpleCacheManager(
        context: Context,
        media3SimpleCache: Media3SimpleCache,
        logService: LogService
    ): Media3SimpleCacheManager = Media3SimpleCacheManager(context, media3SimpleCache, logService)

    /**
     * HistoryService is taken from another binding, and the controller is the single
     * MediaControllerInterface the app injects.
     */
    @Provides
    @Singleton
    fun provideMediaController(
        media3SimpleCacheManager: Media3SimpleCacheManager,
        historyService: HistoryService,
        featureConfig: FeatureConfig
    ): MediaControllerInterface = Media3Controller(media3SimpleCacheManager, historyService, featureConfig)

    @Provides
    @Singleton
    fun provideMediaStateObserver(): MediaStateObserver = MediaStateObserver()

    @Provides
    fun provideSoundExoPlayer(context: Context): ExoPlayer = ExoPlayer.Builder(context).build()
}
