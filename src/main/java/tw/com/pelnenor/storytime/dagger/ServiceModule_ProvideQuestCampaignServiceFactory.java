/*
 * Builds a QuestCampaignService by reading a QuestCampaignProgressProvider from its provider and
 * passing it to ServiceModule.INSTANCE.provideQuestCampaignService. The factory only forwards that
 * one dependency; what the service does with the progress data lives in the module and service
 * classes.
 */
package tw.com.pelnenor.storytime.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tw.com.pelnenor.storytime.db.provider.QuestCampaignProgressProvider;
import tw.com.pelnenor.storytime.media.service.QuestCampaignService;

public final class ServiceModule_ProvideQuestCampaignServiceFactory implements Factory<QuestCampaignService> {
  /**
   * A javax.inject Provider wrapping the QuestCampaignProgressProvider type, resolved only when
   * get() runs.
   */
  private final Provider<QuestCampaignProgressProvider> questCampaignProgressProvider;

  public ServiceModule_ProvideQuestCampaignServiceFactory(
      Provider<QuestCampaignProgressProvider> questCampaignProgressProvider) {
    this.questCampaignProgressProvider = questCampaignProgressProvider;
  }

  /**
   * Reads the progress provider and reruns the module method on each call, so reuse depends on
   * scoping outside this class.
   */
  @Override
  public QuestCampaignService get() {
    return provideQuestCampaignService(questCampaignProgressProvider.get());
  }

  public static ServiceModule_ProvideQuestCampaignServiceFactory create(
      Provider<QuestCampaignProgressProvider> questCampaignProgressProvider) {
    return new ServiceModule_ProvideQuestCampaignServiceFactory(questCampaignProgressProvider);
  }

  /**
   * Throws NullPointerException if the module returns null rather than a service.
   */
  public static QuestCampaignService provideQuestCampaignService(
      QuestCampaignProgressProvider questCampaignProgressProvider) {
    return Preconditions.checkNotNullFromProvides(ServiceModule.INSTANCE.provideQuestCampaignService(questCampaignProgressProvider));
  }
}
