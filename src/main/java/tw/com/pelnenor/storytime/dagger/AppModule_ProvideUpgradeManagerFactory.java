/*
 * Creates an UpgradeManager from an app Context and a Gson instance; get() reads both from their
 * providers on each call and passes them, in that order, to
 * AppModule.INSTANCE.provideUpgradeManager.
 */
package tw.com.pelnenor.storytime.dagger;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tw.com.pelnenor.storytime.util.UpgradeManager;

public final class AppModule_ProvideUpgradeManagerFactory implements Factory<UpgradeManager> {
  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * Only stores the providers; nothing is resolved until get() runs.
   */
  public AppModule_ProvideUpgradeManagerFactory(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public UpgradeManager get() {
    return provideUpgradeManager(contextProvider.get(), gsonProvider.get());
  }

  public static AppModule_ProvideUpgradeManagerFactory create(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {
    return new AppModule_ProvideUpgradeManagerFactory(contextProvider, gsonProvider);
  }

  /**
   * A null result from the module method raises a NullPointerException here instead of reaching
   * the caller.
   */
  public static UpgradeManager provideUpgradeManager(Context context, Gson gson) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideUpgradeManager(context, gson));
  }
}
