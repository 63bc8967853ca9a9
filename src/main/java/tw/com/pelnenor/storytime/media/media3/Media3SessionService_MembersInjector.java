/*
 * Fills five dependency fields on a Media3SessionService from Dagger providers. create, or the
 * constructor, keeps one provider per field. injectMembers asks each provider for a value and
 * assigns it through the matching static helper. The static helpers can also set a single field
 * directly, for example from other generated code or from tests.
 */
package tw.com.pelnenor.storytime.media.media3;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import tw.com.pelnenor.storytime.constants.FeatureConfig;
import tw.com.pelnenor.storytime.media.cache.Media3SimpleCacheManager;
import tw.com.pelnenor.storytime.media.service.HistoryService;
import tw.com.pelnenor.storytime.media.service.QuestCampaignService;
import tw.com.pelnenor.storytime.media.service.RewardService;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class Media3SessionService_MembersInjector implements MembersInjector<Media3SessionService> {
  // Each provider is queried on every injectMembers call. Whether get returns a shared or a new
  // instance depends on how the binding is scoped elsewhere.
  private final Provider<RewardService> mRewardServiceProvider;

  private final Provider<HistoryService> mHistoryServiceProvider;

  private final Provider<QuestCampaignService> mQuestCampaignServiceProvider;

  private final Provider<Media3SimpleCacheManager> mMedia3SimpleCacheProvider;

  private final Provider<FeatureConfig> mFeatureConfigProvider;

  public Media3SessionService_MembersInjector(Provider<RewardService> mRewardServiceProvider,
      Provider<HistoryService> mHistoryServiceProvider,
      Provider<QuestCampaignService> mQuestCampaignServiceProvider,
      Provider<Media3SimpleCacheManager> mMedia3SimpleCacheProvider,
      Provider<FeatureConfig> mFeatureConfigProvider) {
    this.mRewardServiceProvider = mRewardServiceProvider;
    this.mHistoryServiceProvider = mHistoryServiceProvider;
    this.mQuestCampaignServiceProvider = mQuestCampaignServiceProvider;
    this.mMedia3SimpleCacheProvider = mMedia3SimpleCacheProvider;
    this.mFeatureConfigProvider = mFeatureConfigProvider;
  }

  // Static factory that only wraps the constructor. The argument order must match the
  // constructor's.
  public static MembersInjector<Media3SessionService> create(
      Provider<RewardService> mRewardServiceProvider,
      Provider<HistoryService> mHistoryServiceProvider,
      Provider<QuestCampaignService> mQuestCampaignServiceProvider,
      Provider<Media3SimpleCacheManager> mMedia3SimpleCacheProvider,
      Provider<FeatureConfig> mFeatureConfigProvider) {
    return new Media3SessionService_MembersInjector(mRewardServiceProvider, mHistoryServiceProvider, mQuestCampaignServiceProvider, mMedia3SimpleCacheProvider, mFeatureConfigProvider);
  }

  @Override
  public void injectMembers(Media3SessionService instance) {
    // Dependencies are obtained and assigned one after another in this fixed order. Injecting the
    // same instance twice calls every provider again and overwrites all five fields.
    injectMRewardService(instance, mRewardServiceProvider.get());
    injectMHistoryService(instance, mHistoryServiceProvider.get());
    injectMQuestCampaignService(instance, mQuestCampaignServiceProvider.get());
    injectMMedia3SimpleCache(instance, mMedia3SimpleCacheProvider.get());
    injectMFeatureConfig(instance, mFeatureConfigProvider.get());
  }

  // The annotation records which field this helper writes. The helper writes the field by direct
  // assignment, so the field must not be private.
  @InjectedFieldSignature("tw.com.pelnenor.storytime.media.media3.Media3SessionService.mRewardService")
  public static void injectMRewardService(Media3SessionService instance, RewardService mRewardService) {
    instance.mRewardService = mRewardService;
  }

  @InjectedFieldSignature("tw.com.pelnenor.storytime.media.media3.Media3SessionService.mHistoryService")
  public static void injectMHistoryService(Media3SessionService instance,
      HistoryService mHistoryService) {
    instance.mHistoryService = mHistoryService;
  }

  @InjectedFieldSignature("tw.com.pelnenor.storytime.media.media3.Media3SessionService.mQuestCampaignService")
  public static void injectMQuestCampaignService(Media3SessionService instance,
      QuestCampaignService mQuestCampaignService) {
    instance.mQuestCampaignService = mQuestCampaignService;
  }

  @InjectedFieldSignature("tw.com.pelnenor.storytime.media.media3.Media3SessionService.mMedia3SimpleCache")
  public static void injectMMedia3SimpleCache(Media3SessionService instance,
      Media3SimpleCacheManager mMedia3SimpleCache) {
    instance.mMedia3SimpleCache = mMedia3SimpleCache;
  }

  @InjectedFieldSignature("tw.com.pelnenor.storytime.media.media3.Media3SessionService.mFeatureConfig")
  public static void injectMFeatureConfig(Media3SessionService instance,
      FeatureConfig mFeatureConfig) {
    instance.mFeatureConfig = mFeatureConfig;
  }
}
