/*
 * Builds a QuestCampaignProgressDao for injection from a Database and a Gson instance. Both are
 * kept as Providers and resolved only inside get(). get() passes them to the static
 * provideQuestProgressDao, which calls the shared DatabaseModule and rejects a null result.
 */
package tw.com.pelnenor.storytime.dagger;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tw.com.pelnenor.storytime.Database;
import tw.com.pelnenor.storytime.db.QuestCampaignProgressDao;

public final class DatabaseModule_ProvideQuestProgressDaoFactory implements Factory<QuestCampaignProgressDao> {
  private final Provider<Database> databaseProvider;

  /**
   * Supplies the Gson passed as the second argument; nothing is resolved at construction.
   */
  private final Provider<Gson> objectMapperProvider;

  public DatabaseModule_ProvideQuestProgressDaoFactory(Provider<Database> databaseProvider,
      Provider<Gson> objectMapperProvider) {
    this.databaseProvider = databaseProvider;
    this.objectMapperProvider = objectMapperProvider;
  }

  @Override
  public QuestCampaignProgressDao get() {
    // The Database is requested first, then the Gson, and both are requested again on every call;
    // whether the same objects come back depends on their Providers.
    return provideQuestProgressDao(databaseProvider.get(), objectMapperProvider.get());
  }

  public static DatabaseModule_ProvideQuestProgressDaoFactory create(
      Provider<Database> databaseProvider, Provider<Gson> objectMapperProvider) {
    return new DatabaseModule_ProvideQuestProgressDaoFactory(databaseProvider, objectMapperProvider);
  }

  public static QuestCampaignProgressDao provideQuestProgressDao(Database database,
      Gson objectMapper) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a
    // missing DAO fails at this point.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideQuestProgressDao(database, objectMapper));
  }
}
