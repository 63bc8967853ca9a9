/*
 * Registers three media services as application-wide singletons for Hilt. HistoryService and
 * RewardService take no arguments, while QuestCampaignService is given the
 * QuestCampaignProgressProvider resolved from the same graph.
 */
package tw.com.pelnenor.storytime.dagger

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import tw.com.pelnenor.storytime.db.provider.QuestCampaignProgressProvider
import tw.com.pelnenor.storytime.media.service.HistoryService
import tw.com.pelnenor.storytime.media.service.QuestCampaignService
import tw.com.pelnenor.storytime.media.service.RewardService

@Module
@InstallIn(SingletonComponent::class)
object ServiceModule {

    @Provides
    @Singleton
    fun provideHistoryService(): HistoryService = HistoryService()

    /**
     * Being a singleton, this provider runs once, so the progress provider is resolved only when
     * the service is first requested.
     */
    @Provides
    @Singleton
    fun provideQuestCampaignService(questCampaignProgressProvider: QuestCampaignProgressProvider): QuestCampaignService =
        QuestCampaignService(questCampaignProgressProvider)

    @Provides
    @Singleton
    fun provideRewardService(): RewardService = RewardService()
}
