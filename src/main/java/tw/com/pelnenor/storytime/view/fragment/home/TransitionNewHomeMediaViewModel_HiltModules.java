/*
 * Registers TransitionNewHomeMediaViewModel in two maps keyed lazily by its class. BindsModule
 * maps the key to the instance typed as ViewModel, while KeyModule maps the same key to true,
 * recording that a binding for this class exists. The private constructors keep these holder
 * classes from being instantiated.
 */
package tw.com.pelnenor.storytime.view.fragment.home;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TransitionNewHomeMediaViewModel_HiltModules {
  private TransitionNewHomeMediaViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(TransitionNewHomeMediaViewModel.class)
    public abstract ViewModel binds(TransitionNewHomeMediaViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(TransitionNewHomeMediaViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
