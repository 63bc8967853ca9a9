/*
 * Builds a DownloadStoryDao for injection from a Database and a Gson instance. Both are held as
 * Providers and resolved only inside get(). get() then passes them to the static
 * provideDownloadStoryDao, which calls the shared DatabaseModule and rejects a null result.
 */
package tw.com.pelnenor.storytime.dagger;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tw.com.pelnenor.storytime.Database;
import tw.com.pelnenor.storytime.db.DownloadStoryDao;

public final class DatabaseModule_ProvideDownloadStoryDaoFactory implements Factory<DownloadStoryDao> {
  private final Provider<Database> databaseProvider;

  /**
   * Supplies the Gson passed as the second argument; it is not resolved until get() runs.
   */
  private final Provider<Gson> objectMapperProvider;

  public DatabaseModule_ProvideDownloadStoryDaoFactory(Provider<Database> databaseProvider,
      Provider<Gson> objectMapperProvider) {
    this.databaseProvider = databaseProvider;
    this.objectMapperProvider = objectMapperProvider;
  }

  @Override
  public DownloadStoryDao get() {
    // The Database is requested before the Gson, because Java evaluates arguments left to right,
    // and both are fetched again on every call.
    return provideDownloadStoryDao(databaseProvider.get(), objectMapperProvider.get());
  }

  public static DatabaseModule_ProvideDownloadStoryDaoFactory create(
      Provider<Database> databaseProvider, Provider<Gson> objectMapperProvider) {
    return new DatabaseModule_ProvideDownloadStoryDaoFactory(databaseProvider, objectMapperProvider);
  }

  public static DownloadStoryDao provideDownloadStoryDao(Database database, Gson objectMapper) {
    // A null DAO from the module raises a NullPointerException here, so injection never receives
    // null.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideDownloadStoryDao(database, objectMapper));
  }
}
