/*
 * Builds a DownloadService for injection from a Context supplied through a Provider. get() fetches
 * the Context at call time and routes it through the static provideDownloadService, which asks the
 * shared AppModule for the service and fails on a null result.
 */
package tw.com.pelnenor.storytime.dagger;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tw.com.pelnenor.storytime.util.helper.DownloadService;

public final class AppModule_ProvideDownloadServiceFactory implements Factory<DownloadService> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvideDownloadServiceFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DownloadService get() {
    // The Context is fetched per call rather than stored, so each get() reflects whatever
    // contextProvider returns at that moment.
    return provideDownloadService(contextProvider.get());
  }

  public static AppModule_ProvideDownloadServiceFactory create(Provider<Context> contextProvider) {
    return new AppModule_ProvideDownloadServiceFactory(contextProvider);
  }

  public static DownloadService provideDownloadService(Context context) {
    // A null return from the module raises a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideDownloadService(context));
  }
}
