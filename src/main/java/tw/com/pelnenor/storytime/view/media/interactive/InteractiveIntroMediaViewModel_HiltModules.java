/*
 * Holds two Dagger modules that add InteractiveIntroMediaViewModel to class-keyed maps.
 * BindsModule maps the class to its Factory, stored as an Object, and KeyModule maps the same
 * class to true.
 */
package tw.com.pelnenor.storytime.view.media.interactive;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class InteractiveIntroMediaViewModel_HiltModules {
  /**
   * The outer class only groups the modules and is never instantiated.
   */
  private InteractiveIntroMediaViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map value is typed as Object, so code that reads it must cast it back to
     * InteractiveIntroMediaViewModel.Factory.
     */
    @Binds
    @IntoMap
    @LazyClassKey(InteractiveIntroMediaViewModel.class)
    public abstract Object bind(InteractiveIntroMediaViewModel.Factory factory);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Always returns true, so only the presence of the class key carries information.
     */
    @Provides
    @IntoMap
    @LazyClassKey(InteractiveIntroMediaViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
