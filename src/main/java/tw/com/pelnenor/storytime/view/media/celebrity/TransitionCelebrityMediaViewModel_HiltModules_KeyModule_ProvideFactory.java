/*
 * Exposes KeyModule.provide as a Factory of Boolean, and get boxes the constant true returned
 * there.
 */
package tw.com.pelnenor.storytime.view.media.celebrity;

import dagger.internal.Factory;

public final class TransitionCelebrityMediaViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TransitionCelebrityMediaViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // InstanceHolder is initialized on the first create call, so every caller shares one stateless
    // instance.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TransitionCelebrityMediaViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final TransitionCelebrityMediaViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TransitionCelebrityMediaViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
