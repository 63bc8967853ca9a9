/*
 * Builds a DownloadImageService by taking a Context from the injected provider on each get() and
 * passing it to AppModule.INSTANCE.provideDownloadImageService. The static provide method lets a
 * caller that already holds a Context skip the provider entirely.
 */
package tw.com.pelnenor.storytime.dagger;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tw.com.pelnenor.storytime.util.helper.DownloadImageService;

public final class AppModule_ProvideDownloadImageServiceFactory implements Factory<DownloadImageService> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvideDownloadImageServiceFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DownloadImageService get() {
    return provideDownloadImageService(contextProvider.get());
  }

  public static AppModule_ProvideDownloadImageServiceFactory create(
      Provider<Context> contextProvider) {
    return new AppModule_ProvideDownloadImageServiceFactory(contextProvider);
  }

  /**
   * Preconditions.checkNotNullFromProvides throws a NullPointerException if the module method
   * returns null, so get() never hands out null.
   */
  public static DownloadImageService provideDownloadImageService(Context context) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideDownloadImageService(context));
  }
}
