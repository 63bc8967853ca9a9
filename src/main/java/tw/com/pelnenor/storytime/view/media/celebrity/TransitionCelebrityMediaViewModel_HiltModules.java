/*
 * Registers TransitionCelebrityMediaViewModel with Hilt through two map contributions, both keyed
 * lazily by the view model class.
 */
package tw.com.pelnenor.storytime.view.media.celebrity;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TransitionCelebrityMediaViewModel_HiltModules {
  private TransitionCelebrityMediaViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * Adds the injected view model to the ViewModel map under its class key, so it can be looked
     * up by class.
     */
    @Binds
    @IntoMap
    @LazyClassKey(TransitionCelebrityMediaViewModel.class)
    public abstract ViewModel binds(TransitionCelebrityMediaViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Puts true under the same class key, recording in a boolean map that this class has a
     * binding.
     */
    @Provides
    @IntoMap
    @LazyClassKey(TransitionCelebrityMediaViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
