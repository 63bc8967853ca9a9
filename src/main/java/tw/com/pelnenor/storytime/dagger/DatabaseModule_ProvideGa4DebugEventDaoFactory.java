/*
 * Builds a Ga4DebugEventDao for injection from a Database and a Gson instance. Both are held as
 * Providers and resolved only inside get(). get() passes them to the static
 * provideGa4DebugEventDao, which calls the shared DatabaseModule and rejects a null result.
 */
package tw.com.pelnenor.storytime.dagger;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tw.com.pelnenor.storytime.Database;
import tw.com.pelnenor.storytime.db.Ga4DebugEventDao;

public final class DatabaseModule_ProvideGa4DebugEventDaoFactory implements Factory<Ga4DebugEventDao> {
  private final Provider<Database> databaseProvider;

  /**
   * Supplies the Gson passed as the second argument; storing the Provider defers building it until
   * get().
   */
  private final Provider<Gson> objectMapperProvider;

  public DatabaseModule_ProvideGa4DebugEventDaoFactory(Provider<Database> databaseProvider,
      Provider<Gson> objectMapperProvider) {
    this.databaseProvider = databaseProvider;
    this.objectMapperProvider = objectMapperProvider;
  }

  @Override
  public Ga4DebugEventDao get() {
    // The Database is fetched first, then the Gson, on each call; this factory caches neither them
    // nor the resulting DAO.
    return provideGa4DebugEventDao(databaseProvider.get(), objectMapperProvider.get());
  }

  public static DatabaseModule_ProvideGa4DebugEventDaoFactory create(
      Provider<Database> databaseProvider, Provider<Gson> objectMapperProvider) {
    return new DatabaseModule_ProvideGa4DebugEventDaoFactory(databaseProvider, objectMapperProvider);
  }

  public static Ga4DebugEventDao provideGa4DebugEventDao(Database database, Gson objectMapper) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null for these
    // inputs.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideGa4DebugEventDao(database, objectMapper));
  }
}
