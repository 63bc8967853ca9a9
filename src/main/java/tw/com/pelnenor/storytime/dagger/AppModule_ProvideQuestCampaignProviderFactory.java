/*
 * Builds a QuestCampaignProgressProvider for injection on top of a QuestCampaignProgressDao. The
 * DAO is obtained through a Provider only when get() runs. get() hands it to the static
 * provideQuestCampaignProvider, which calls the shared AppModule and rejects null.
 */
package tw.com.pelnenor.storytime.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tw.com.pelnenor.storytime.db.QuestCampaignProgressDao;
import tw.com.pelnenor.storytime.db.provider.QuestCampaignProgressProvider;

public final class AppModule_ProvideQuestCampaignProviderFactory implements Factory<QuestCampaignProgressProvider> {
  /**
   * Supplies the progress DAO on demand; the constructor only stores this Provider.
   */
  private final Provider<QuestCampaignProgressDao> questCampaignProgressDaoProvider;

  public AppModule_ProvideQuestCampaignProviderFactory(
      Provider<QuestCampaignProgressDao> questCampaignProgressDaoProvider) {
    this.questCampaignProgressDaoProvider = questCampaignProgressDaoProvider;
  }

  @Override
  public QuestCampaignProgressProvider get() {
    // Each call fetches the DAO again and builds through the module again, so this factory holds
    // no cached result.
    return provideQuestCampaignProvider(questCampaignProgressDaoProvider.get());
  }

  public static AppModule_ProvideQuestCampaignProviderFactory create(
      Provider<QuestCampaignProgressDao> questCampaignProgressDaoProvider) {
    return new AppModule_ProvideQuestCampaignProviderFactory(questCampaignProgressDaoProvider);
  }

  public static QuestCampaignProgressProvider provideQuestCampaignProvider(
      QuestCampaignProgressDao questCampaignProgressDao) {
    // A null from the module becomes a NullPointerException here instead of an injected null.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideQuestCampaignProvider(questCampaignProgressDao));
  }
}
