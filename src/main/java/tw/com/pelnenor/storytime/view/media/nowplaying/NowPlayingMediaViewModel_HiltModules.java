/*
 * Contains two Dagger modules keyed on NowPlayingMediaViewModel.class. BindsModule puts the view
 * model's Factory, stored as an Object, into one map, and KeyModule puts true into another.
 */
package tw.com.pelnenor.storytime.view.media.nowplaying;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class NowPlayingMediaViewModel_HiltModules {
  /**
   * The outer class is only a namespace for the nested modules.
   */
  private NowPlayingMediaViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Readers of this map get an Object and must cast it back to NowPlayingMediaViewModel.Factory.
     */
    @Binds
    @IntoMap
    @LazyClassKey(NowPlayingMediaViewModel.class)
    public abstract Object bind(NowPlayingMediaViewModel.Factory factory);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value is constant, so only the key's presence matters.
     */
    @Provides
    @IntoMap
    @LazyClassKey(NowPlayingMediaViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
