/*
 * Builds a SimpleCacheDaoDelight for injection from a Database and a Gson instance. Both are held
 * as Providers and resolved only when get() runs. get() hands them to the static
 * provideSimpleCacheDao, which calls the shared DatabaseModule and rejects a null result.
 */
package tw.com.pelnenor.storytime.dagger;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tw.com.pelnenor.storytime.Database;
import tw.com.pelnenor.storytime.db.SimpleCacheDaoDelight;

public final class DatabaseModule_ProvideSimpleCacheDaoFactory implements Factory<SimpleCacheDaoDelight> {
  private final Provider<Database> databaseProvider;

  /**
   * Supplies the Gson passed as the second argument, fetched only inside get().
   */
  private final Provider<Gson> objectMapperProvider;

  public DatabaseModule_ProvideSimpleCacheDaoFactory(Provider<Database> databaseProvider,
      Provider<Gson> objectMapperProvider) {
    this.databaseProvider = databaseProvider;
    this.objectMapperProvider = objectMapperProvider;
  }

  @Override
  public SimpleCacheDaoDelight get() {
    // Arguments are evaluated left to right, so the Database is requested before the Gson. Nothing
    // is cached between calls.
    return provideSimpleCacheDao(databaseProvider.get(), objectMapperProvider.get());
  }

  public static DatabaseModule_ProvideSimpleCacheDaoFactory create(
      Provider<Database> databaseProvider, Provider<Gson> objectMapperProvider) {
    return new DatabaseModule_ProvideSimpleCacheDaoFactory(databaseProvider, objectMapperProvider);
  }

  public static SimpleCacheDaoDelight provideSimpleCacheDao(Database database, Gson objectMapper) {
    // A null from the module raises a NullPointerException instead of being injected.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideSimpleCacheDao(database, objectMapper));
  }
}
