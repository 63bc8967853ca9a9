/*
 * Builds a QuestShadowProgressProvider from a QuestShadowProgressDao: get() asks the DAO provider
 * for an instance on every call and hands it to
 * AppModule.INSTANCE.provideQuestShadowProgressProvider. Because the DAO is fetched again on each
 * call, whether two providers share one DAO is decided by the provider passed in, not by this
 * class.
 */
package tw.com.pelnenor.storytime.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tw.com.pelnenor.storytime.db.QuestShadowProgressDao;
import tw.com.pelnenor.storytime.db.provider.QuestShadowProgressProvider;

public final class AppModule_ProvideQuestShadowProgressProviderFactory implements Factory<QuestShadowProgressProvider> {
  private final Provider<QuestShadowProgressDao> questShadowProgressDaoProvider;

  public AppModule_ProvideQuestShadowProgressProviderFactory(
      Provider<QuestShadowProgressDao> questShadowProgressDaoProvider) {
    this.questShadowProgressDaoProvider = questShadowProgressDaoProvider;
  }

  @Override
  public QuestShadowProgressProvider get() {
    return provideQuestShadowProgressProvider(questShadowProgressDaoProvider.get());
  }

  public static AppModule_ProvideQuestShadowProgressProviderFactory create(
      Provider<QuestShadowProgressDao> questShadowProgressDaoProvider) {
    return new AppModule_ProvideQuestShadowProgressProviderFactory(questShadowProgressDaoProvider);
  }

  /**
   * Fails with a NullPointerException rather than returning null when the module method yields
   * null.
   */
  public static QuestShadowProgressProvider provideQuestShadowProgressProvider(
      QuestShadowProgressDao questShadowProgressDao) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideQuestShadowProgressProvider(questShadowProgressDao));
  }
}
