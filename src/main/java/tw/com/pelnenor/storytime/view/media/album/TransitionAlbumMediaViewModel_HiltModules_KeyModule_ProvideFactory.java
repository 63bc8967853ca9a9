/*
 * Supplies the KeyModule value, true, as a Dagger Factory<Boolean>. get forwards to
 * KeyModule.provide and boxes the result.
 */
package tw.com.pelnenor.storytime.view.media.album;

import dagger.internal.Factory;

public final class TransitionAlbumMediaViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TransitionAlbumMediaViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TransitionAlbumMediaViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class defers creating the single instance until create first touches INSTANCE,
   * relying on JVM class initialization.
   */
  private static final class InstanceHolder {
    private static final TransitionAlbumMediaViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TransitionAlbumMediaViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
