/*
 * Constructs QuestCampaignService objects through their constructor, giving each one a
 * QuestCampaignProgressProvider taken from the injected provider on every get(). Unlike the
 * module-backed factories, there is no null check, because a constructor call cannot yield null.
 */
package tw.com.pelnenor.storytime.media.service;

import dagger.internal.Factory;

import javax.inject.Provider;

import tw.com.pelnenor.storytime.db.provider.QuestCampaignProgressProvider;

public final class QuestCampaignService_Factory implements Factory<QuestCampaignService> {
  private final Provider<QuestCampaignProgressProvider> questCampaignProgressProvider;

  public QuestCampaignService_Factory(
      Provider<QuestCampaignProgressProvider> questCampaignProgressProvider) {
    this.questCampaignProgressProvider = questCampaignProgressProvider;
  }

  @Override
  public QuestCampaignService get() {
    return newInstance(questCampaignProgressProvider.get());
  }

  public static QuestCampaignService_Factory create(
      Provider<QuestCampaignProgressProvider> questCampaignProgressProvider) {
    return new QuestCampaignService_Factory(questCampaignProgressProvider);
  }

  /**
   * Lets callers build the service with a progress provider they already hold, bypassing the
   * provider lookup.
   */
  public static QuestCampaignService newInstance(
      QuestCampaignProgressProvider questCampaignProgressProvider) {
    return new QuestCampaignService(questCampaignProgressProvider);
  }
}
