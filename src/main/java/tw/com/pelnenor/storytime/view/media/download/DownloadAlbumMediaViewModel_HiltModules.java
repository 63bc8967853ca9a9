/*
 * Declares two Dagger modules that register DownloadAlbumMediaViewModel under one LazyClassKey.
 * BindsModule puts its Factory into an Object-valued map, and KeyModule puts true into a
 * boolean-valued map, so lookups in either map use the same class key.
 */
package tw.com.pelnenor.storytime.view.media.download;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DownloadAlbumMediaViewModel_HiltModules {
  private DownloadAlbumMediaViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(DownloadAlbumMediaViewModel.class)
    public abstract Object bind(DownloadAlbumMediaViewModel.Factory factory);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(DownloadAlbumMediaViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
