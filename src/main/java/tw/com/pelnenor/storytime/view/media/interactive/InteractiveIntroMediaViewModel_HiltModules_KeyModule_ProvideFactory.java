/*
 * Exposes KeyModule's constant true as a Boolean through a single shared factory instance, and
 * get, provide and the module method all yield that value.
 */
package tw.com.pelnenor.storytime.view.media.interactive;

import dagger.internal.Factory;

public final class InteractiveIntroMediaViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the primitive returned by provide.
    return provide();
  }

  public static InteractiveIntroMediaViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // InstanceHolder is first loaded here, so class initialization builds the one instance lazily
    // and thread-safely.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return InteractiveIntroMediaViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final InteractiveIntroMediaViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new InteractiveIntroMediaViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
