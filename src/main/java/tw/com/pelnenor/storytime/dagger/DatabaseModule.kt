/*
 * Provides the SQLDelight Database and one DAO per table to Hilt. Each DAO comes from its own
 * getInstance, given the shared Database and the injected Gson. Every @Provides method here is
 * @Singleton, so Hilt calls each once per component. AppModule's providers receive these DAOs.
 */
package tw.com.pelnenor.storytime.dagger

import android.content.Context
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import tw.com.pelnenor.storytime.Database
import tw.com.pelnenor.storytime.db.DownloadStoryDao
import tw.com.pelnenor.storytime.db.Ga4DebugEventDao
import tw.com.pelnenor.storytime.db.PlaylistDao
import tw.com.pelnenor.storytime.db.QuestCampaignProgressDao
import tw.com.pelnenor.storytime.db.QuestShadowProgressDao
import tw.com.pelnenor.storytime.db.SQLDelightHelper
import tw.com.pelnenor.storytime.db.SimpleCacheDaoDelight

@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {

    // the same database the code outside Hilt opens through SQLDelightHelper
    @Provides
    @Singleton
    fun provideDatabase(context: Context): Database = SQLDelightHelper.getInstance(context).database

    /**
     * DownloadStoryDao, like PlaylistDao below, is injected into AppModule's StoryProvider.
     */
    @Provides
    @Singleton
    fun provideDownloadStoryDao(database: Database, objectMapper: Gson): DownloadStoryDao =
        DownloadStoryDao.getInstance(database, objectMapper)

    @Provides
    @Singleton
    fun provideGa4DebugEventDao(database: Database, objectMapper: Gson): Ga4DebugEventDao =
        Ga4DebugEventDao.getInstance(database, objectMapper)

    @Provides
    @Singleton
    fun providePlaylistDao(database: Database, objectMapper: Gson): PlaylistDao =
        PlaylistDao.getInstance(database, objectMapper)

    /**
     * The only QuestCampaignProgressDao binding; AppModule's QuestCampaignProgressProvider
     * receives it.
     */
    @Provides
    @Singleton
    fun provideQuestCampaignProgressDao(database: Database, objectMapper: Gson): QuestCampaignProgressDao =
        QuestCampaignProgressDao.getInstance(database, objectMapper)

    // not a binding: provideQuestCampaignProgressDao binds the same type
    fun provideQuestProgressDao(database: Database, objectMapper: Gson): QuestCampaignProgressDao =
        QuestCampaignProgressDao.getInstance(database, objectMapper)

    @Provides
    @Singleton
    fun provideQuestShadowProgressDao(database: Database, objectMapper: Gson): QuestShadowProgressDao =
        QuestShadowProgressDao.getInstance(database, objectMapper)

    /**
     * SimpleCacheDaoDelight is the DAO that AppModule's CacheProvider is built with.
     */
    @Provides
    @Singleton
    fun provideSimpleCacheDao(database: Database, objectMapper: Gson): SimpleCacheDaoDelight =
        SimpleCacheDaoDelight.getInstance(database, objectMapper)
}
