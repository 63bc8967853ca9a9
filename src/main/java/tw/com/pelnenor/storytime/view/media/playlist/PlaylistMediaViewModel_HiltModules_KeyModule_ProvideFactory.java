/*
 * Returns KeyModule's constant true as a Boolean from one shared instance, and get, provide and
 * the module method all give that value.
 */
package tw.com.pelnenor.storytime.view.media.playlist;

import dagger.internal.Factory;

public final class PlaylistMediaViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the primitive returned by provide.
    return provide();
  }

  public static PlaylistMediaViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The instance is created when InstanceHolder is first initialized, which class loading makes
    // lazy and thread-safe.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PlaylistMediaViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final PlaylistMediaViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PlaylistMediaViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
