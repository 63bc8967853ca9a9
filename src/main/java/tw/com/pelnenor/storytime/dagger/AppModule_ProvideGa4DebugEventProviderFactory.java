/*
 * Builds a Ga4DebugEventProvider for injection on top of a Ga4DebugEventDao. The DAO comes from a
 * Provider that is consulted only when get() runs. get() hands it to the static
 * provideGa4DebugEventProvider, which asks the shared AppModule for the provider object and
 * rejects null.
 */
package tw.com.pelnenor.storytime.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tw.com.pelnenor.storytime.db.Ga4DebugEventDao;
import tw.com.pelnenor.storytime.db.provider.Ga4DebugEventProvider;

public final class AppModule_ProvideGa4DebugEventProviderFactory implements Factory<Ga4DebugEventProvider> {
  /**
   * Supplies the DAO only on demand, so building this factory does not build the DAO.
   */
  private final Provider<Ga4DebugEventDao> ga4DebugEventDaoProvider;

  public AppModule_ProvideGa4DebugEventProviderFactory(
      Provider<Ga4DebugEventDao> ga4DebugEventDaoProvider) {
    this.ga4DebugEventDaoProvider = ga4DebugEventDaoProvider;
  }

  @Override
  public Ga4DebugEventProvider get() {
    // The DAO is requested anew on every call and passed straight through; whether it is the same
    // object each time depends on the Provider.
    return provideGa4DebugEventProvider(ga4DebugEventDaoProvider.get());
  }

  public static AppModule_ProvideGa4DebugEventProviderFactory create(
      Provider<Ga4DebugEventDao> ga4DebugEventDaoProvider) {
    return new AppModule_ProvideGa4DebugEventProviderFactory(ga4DebugEventDaoProvider);
  }

  public static Ga4DebugEventProvider provideGa4DebugEventProvider(
      Ga4DebugEventDao ga4DebugEventDao) {
    // Fails with a NullPointerException if the module returns null for the given DAO.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideGa4DebugEventProvider(ga4DebugEventDao));
  }
}
