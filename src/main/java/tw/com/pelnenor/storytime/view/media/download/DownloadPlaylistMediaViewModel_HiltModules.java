/*
 * Declares two Dagger modules keyed by DownloadPlaylistMediaViewModel through LazyClassKey.
 * BindsModule adds its Factory to an Object-valued map, and KeyModule adds true to a
 * boolean-valued map, so both maps share that one class key.
 */
package tw.com.pelnenor.storytime.view.media.download;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DownloadPlaylistMediaViewModel_HiltModules {
  private DownloadPlaylistMediaViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(DownloadPlaylistMediaViewModel.class)
    public abstract Object bind(DownloadPlaylistMediaViewModel.Factory factory);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(DownloadPlaylistMediaViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
