/*
 * Supplies a QuestShadowProgressDao from a Database and a Gson, both resolved on every get() and
 * passed to DatabaseModule.INSTANCE. The resulting DAO is the input that
 * AppModule_ProvideQuestShadowProgressProviderFactory consumes, so this factory sits one step
 * earlier in that chain.
 */
package tw.com.pelnenor.storytime.dagger;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tw.com.pelnenor.storytime.Database;
import tw.com.pelnenor.storytime.db.QuestShadowProgressDao;

public final class DatabaseModule_ProvideQuestShadowProgressDaoFactory implements Factory<QuestShadowProgressDao> {
  private final Provider<Database> databaseProvider;

  private final Provider<Gson> objectMapperProvider;

  public DatabaseModule_ProvideQuestShadowProgressDaoFactory(Provider<Database> databaseProvider,
      Provider<Gson> objectMapperProvider) {
    this.databaseProvider = databaseProvider;
    this.objectMapperProvider = objectMapperProvider;
  }

  @Override
  public QuestShadowProgressDao get() {
    return provideQuestShadowProgressDao(databaseProvider.get(), objectMapperProvider.get());
  }

  public static DatabaseModule_ProvideQuestShadowProgressDaoFactory create(
      Provider<Database> databaseProvider, Provider<Gson> objectMapperProvider) {
    return new DatabaseModule_ProvideQuestShadowProgressDaoFactory(databaseProvider, objectMapperProvider);
  }

  /**
   * Checks the module result for null and throws a NullPointerException if so, keeping nulls out
   * of the DAO chain.
   */
  public static QuestShadowProgressDao provideQuestShadowProgressDao(Database database,
      Gson objectMapper) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideQuestShadowProgressDao(database, objectMapper));
  }
}
