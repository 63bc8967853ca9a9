/*
 * Serves the KeyModule map entry as a Factory of Boolean, always yielding true by calling
 * KeyModule.provide. Because it holds no state, one shared instance is used. That instance is
 * created lazily through the InstanceHolder class the first time create is called.
 */
package tw.com.pelnenor.storytime.view.fragment.home;

import dagger.internal.Factory;

public final class TransitionNewHomeMediaViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TransitionNewHomeMediaViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TransitionNewHomeMediaViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final TransitionNewHomeMediaViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TransitionNewHomeMediaViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
