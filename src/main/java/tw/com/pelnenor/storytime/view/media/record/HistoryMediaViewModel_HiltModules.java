/*
 * Holds two Dagger modules that register HistoryMediaViewModel in class-keyed maps. BindsModule
 * maps the class to its Factory, and KeyModule maps the same class to true.
 */
package tw.com.pelnenor.storytime.view.media.record;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class HistoryMediaViewModel_HiltModules {
  private HistoryMediaViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * LazyClassKey keys the map entry by the class name rather than the Class object.
     */
    @Binds
    @IntoMap
    @LazyClassKey(HistoryMediaViewModel.class)
    public abstract Object bind(
        HistoryMediaViewModel.Factory factory);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(HistoryMediaViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
