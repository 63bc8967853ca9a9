/*
 * Declares two Dagger modules registering DownloadStoriesMediaViewModel under one LazyClassKey.
 * BindsModule places its Factory in an Object-valued map, and KeyModule places true in a
 * boolean-valued map, so both maps use that same class key.
 */
package tw.com.pelnenor.storytime.view.media.download;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DownloadStoriesMediaViewModel_HiltModules {
  private DownloadStoriesMediaViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(DownloadStoriesMediaViewModel.class)
    public abstract Object bind(DownloadStoriesMediaViewModel.Factory factory);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(DownloadStoriesMediaViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
