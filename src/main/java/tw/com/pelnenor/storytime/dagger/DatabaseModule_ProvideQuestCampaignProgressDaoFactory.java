/*
 * Supplies a QuestCampaignProgressDao by resolving the Database and a Gson instance on each get()
 * and passing both to DatabaseModule.INSTANCE. The Gson travels under the name objectMapper, and
 * the providers are called in a fixed order: database first, then Gson.
 */
package tw.com.pelnenor.storytime.dagger;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tw.com.pelnenor.storytime.Database;
import tw.com.pelnenor.storytime.db.QuestCampaignProgressDao;

public final class DatabaseModule_ProvideQuestCampaignProgressDaoFactory implements Factory<QuestCampaignProgressDao> {
  private final Provider<Database> databaseProvider;

  private final Provider<Gson> objectMapperProvider;

  public DatabaseModule_ProvideQuestCampaignProgressDaoFactory(Provider<Database> databaseProvider,
      Provider<Gson> objectMapperProvider) {
    this.databaseProvider = databaseProvider;
    this.objectMapperProvider = objectMapperProvider;
  }

  @Override
  public QuestCampaignProgressDao get() {
    return provideQuestCampaignProgressDao(databaseProvider.get(), objectMapperProvider.get());
  }

  public static DatabaseModule_ProvideQuestCampaignProgressDaoFactory create(
      Provider<Database> databaseProvider, Provider<Gson> objectMapperProvider) {
    return new DatabaseModule_ProvideQuestCampaignProgressDaoFactory(databaseProvider, objectMapperProvider);
  }

  /**
   * Usable directly with already-built arguments; a null return from the module method becomes a
   * NullPointerException instead of a null DAO.
   */
  public static QuestCampaignProgressDao provideQuestCampaignProgressDao(Database database,
      Gson objectMapper) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideQuestCampaignProgressDao(database, objectMapper));
  }
}
