/*
 * Builds a media3 StandaloneDatabaseProvider for injection from a Context. The Context comes from
 * a Provider that is read only when get() runs. get() passes it to the static
 * provideCacheDatabaseProvider, which calls the shared MediaModule and rejects null.
 */
package tw.com.pelnenor.storytime.dagger;

import android.content.Context;

import androidx.media3.database.StandaloneDatabaseProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MediaModule_ProvideCacheDatabaseProviderFactory implements Factory<StandaloneDatabaseProvider> {
  private final Provider<Context> contextProvider;

  public MediaModule_ProvideCacheDatabaseProviderFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public StandaloneDatabaseProvider get() {
    // Each call fetches the Context again and asks the module again; any reuse of one database
    // provider has to come from the module or the Provider wrapping this factory.
    return provideCacheDatabaseProvider(contextProvider.get());
  }

  public static MediaModule_ProvideCacheDatabaseProviderFactory create(
      Provider<Context> contextProvider) {
    return new MediaModule_ProvideCacheDatabaseProviderFactory(contextProvider);
  }

  public static StandaloneDatabaseProvider provideCacheDatabaseProvider(Context context) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(MediaModule.INSTANCE.provideCacheDatabaseProvider(context));
  }
}
