/*
 * Builds a PlaylistDao for injection from a Database and a Gson instance. Both are held as
 * Providers until get() runs. get() resolves them and passes them to the static
 * providePlaylistDao, which calls the shared DatabaseModule and rejects null.
 */
package tw.com.pelnenor.storytime.dagger;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tw.com.pelnenor.storytime.Database;
import tw.com.pelnenor.storytime.db.PlaylistDao;

public final class DatabaseModule_ProvidePlaylistDaoFactory implements Factory<PlaylistDao> {
  private final Provider<Database> databaseProvider;

  /**
   * Supplies the Gson used as the second argument; it is resolved lazily with the Database.
   */
  private final Provider<Gson> objectMapperProvider;

  public DatabaseModule_ProvidePlaylistDaoFactory(Provider<Database> databaseProvider,
      Provider<Gson> objectMapperProvider) {
    this.databaseProvider = databaseProvider;
    this.objectMapperProvider = objectMapperProvider;
  }

  @Override
  public PlaylistDao get() {
    // Java evaluates the Database argument before the Gson, and each call resolves both again and
    // asks the module for a DAO again.
    return providePlaylistDao(databaseProvider.get(), objectMapperProvider.get());
  }

  public static DatabaseModule_ProvidePlaylistDaoFactory create(Provider<Database> databaseProvider,
      Provider<Gson> objectMapperProvider) {
    return new DatabaseModule_ProvidePlaylistDaoFactory(databaseProvider, objectMapperProvider);
  }

  public static PlaylistDao providePlaylistDao(Database database, Gson objectMapper) {
    // A null from the module is turned into a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.providePlaylistDao(database, objectMapper));
  }
}
