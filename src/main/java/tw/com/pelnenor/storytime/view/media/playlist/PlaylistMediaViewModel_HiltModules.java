/*
 * Defines two Dagger modules keyed on PlaylistMediaViewModel.class. BindsModule maps the class to
 * its Factory, stored as an Object, and KeyModule maps the class to true.
 */
package tw.com.pelnenor.storytime.view.media.playlist;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PlaylistMediaViewModel_HiltModules {
  /**
   * The outer class is never instantiated and only groups the nested modules.
   */
  private PlaylistMediaViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The bound value is typed as Object, so consumers must cast it back to
     * PlaylistMediaViewModel.Factory.
     */
    @Binds
    @IntoMap
    @LazyClassKey(PlaylistMediaViewModel.class)
    public abstract Object bind(PlaylistMediaViewModel.Factory factory);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Always returns true, so only the presence of the key means anything.
     */
    @Provides
    @IntoMap
    @LazyClassKey(PlaylistMediaViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
