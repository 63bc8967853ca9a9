/*
 * Fills five dependencies into a MainActivity for Dagger: feature configuration, history service,
 * quest campaign service, media state observer and media controller. One provider per dependency
 * is captured at construction. injectMembers asks each provider in turn and hands the result to a
 * matching static setter. Each setter assigns a MainActivity field directly, so those fields must
 * stay non-private and in this package.
 */
package tw.com.pelnenor.storytime.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import tw.com.pelnenor.storytime.constants.FeatureConfig;
import tw.com.pelnenor.storytime.media.base.MediaControllerInterface;
import tw.com.pelnenor.storytime.media.observer.MediaStateObserver;
import tw.com.pelnenor.storytime.media.service.HistoryService;
import tw.com.pelnenor.storytime.media.service.QuestCampaignService;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  // Each provider is kept rather than its value, so nothing is resolved until injectMembers runs.
  private final Provider<FeatureConfig> mFeatureConfigProvider;

  private final Provider<HistoryService> mHistoryServiceProvider;

  private final Provider<QuestCampaignService> mQuestCampaignServiceProvider;

  private final Provider<MediaStateObserver> mMediaStateObserverProvider;

  private final Provider<MediaControllerInterface> mMediaControllerProvider;

  public MainActivity_MembersInjector(Provider<FeatureConfig> mFeatureConfigProvider,
      Provider<HistoryService> mHistoryServiceProvider,
      Provider<QuestCampaignService> mQuestCampaignServiceProvider,
      Provider<MediaStateObserver> mMediaStateObserverProvider,
      Provider<MediaControllerInterface> mMediaControllerProvider) {
    this.mFeatureConfigProvider = mFeatureConfigProvider;
    this.mHistoryServiceProvider = mHistoryServiceProvider;
    this.mQuestCampaignServiceProvider = mQuestCampaignServiceProvider;
    this.mMediaStateObserverProvider = mMediaStateObserverProvider;
    this.mMediaControllerProvider = mMediaControllerProvider;
  }

  // The argument order must match the constructor, since the providers are all positional and
  // several would be swapped silently only if their types matched; here each type differs.
  public static MembersInjector<MainActivity> create(
      Provider<FeatureConfig> mFeatureConfigProvider,
      Provider<HistoryService> mHistoryServiceProvider,
      Provider<QuestCampaignService> mQuestCampaignServiceProvider,
      Provider<MediaStateObserver> mMediaStateObserverProvider,
      Provider<MediaControllerInterface> mMediaControllerProvider) {
    return new MainActivity_MembersInjector(mFeatureConfigProvider, mHistoryServiceProvider, mQuestCampaignServiceProvider, mMediaStateObserverProvider, mMediaControllerProvider);
  }

  // Each provider is asked once per call, in declaration order. Whether the five values are fresh
  // or shared objects depends on how each binding is scoped elsewhere. Injecting the same activity
  // twice simply overwrites the fields with the providers' new results.
  @Override
  public void injectMembers(MainActivity instance) {
    injectMFeatureConfig(instance, mFeatureConfigProvider.get());
    injectMHistoryService(instance, mHistoryServiceProvider.get());
    injectMQuestCampaignService(instance, mQuestCampaignServiceProvider.get());
    injectMMediaStateObserver(instance, mMediaStateObserverProvider.get());
    injectMMediaController(instance, mMediaControllerProvider.get());
  }

  // The static setters let the fields be filled with values obtained elsewhere, one at a time and
  // in any order.
  public static void injectMFeatureConfig(MainActivity instance, FeatureConfig mFeatureConfig) {
    instance.mFeatureConfig = mFeatureConfig;
  }

  public static void injectMHistoryService(MainActivity instance, HistoryService mHistoryService) {
    instance.mHistoryService = mHistoryService;
  }

  public static void injectMQuestCampaignService(MainActivity instance,
      QuestCampaignService mQuestCampaignService) {
    instance.mQuestCampaignService = mQuestCampaignService;
  }

  public static void injectMMediaStateObserver(MainActivity instance,
      MediaStateObserver mMediaStateObserver) {
    instance.mMediaStateObserver = mMediaStateObserver;
  }

  public static void injectMMediaController(MainActivity instance,
      MediaControllerInterface mMediaController) {
    instance.mMediaController = mMediaController;
  }
}
