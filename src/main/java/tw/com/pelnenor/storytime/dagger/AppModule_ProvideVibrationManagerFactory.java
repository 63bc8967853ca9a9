/*
 * Produces a VibrationManager by resolving a Context from the provider on each get() and
 * delegating construction to AppModule.INSTANCE.
 */
package tw.com.pelnenor.storytime.dagger;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tw.com.pelnenor.storytime.app.VibrationManager;

public final class AppModule_ProvideVibrationManagerFactory implements Factory<VibrationManager> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvideVibrationManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public VibrationManager get() {
    return provideVibrationManager(contextProvider.get());
  }

  /**
   * Returns a new factory on each call; the provider is kept but not invoked until get().
   */
  public static AppModule_ProvideVibrationManagerFactory create(Provider<Context> contextProvider) {
    return new AppModule_ProvideVibrationManagerFactory(contextProvider);
  }

  /**
   * Null from the module method is turned into a NullPointerException, so injected
   * VibrationManager values are never null.
   */
  public static VibrationManager provideVibrationManager(Context context) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideVibrationManager(context));
  }
}
