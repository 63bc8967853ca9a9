/*
 * Registers TransitionAlbumMediaViewModel with Dagger multibindings. BindsModule puts its Factory
 * into a map keyed by the view model class, and KeyModule puts true into a map under the same key.
 */
package tw.com.pelnenor.storytime.view.media.album;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TransitionAlbumMediaViewModel_HiltModules {
  /**
   * The private constructor keeps this holder class from being instantiated.
   */
  private TransitionAlbumMediaViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(TransitionAlbumMediaViewModel.class)
    public abstract Object bind(TransitionAlbumMediaViewModel.Factory factory);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(TransitionAlbumMediaViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
