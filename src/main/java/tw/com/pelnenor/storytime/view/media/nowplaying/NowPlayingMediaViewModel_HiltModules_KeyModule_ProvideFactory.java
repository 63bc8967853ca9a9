/*
 * Supplies KeyModule's constant true as a Boolean through one shared instance, and get, provide
 * and the module method agree on that value.
 */
package tw.com.pelnenor.storytime.view.media.nowplaying;

import dagger.internal.Factory;

public final class NowPlayingMediaViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive result of provide.
    return provide();
  }

  public static NowPlayingMediaViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // InstanceHolder is loaded on first use, and the JVM's class initialization creates the single
    // instance lazily and thread-safely.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return NowPlayingMediaViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final NowPlayingMediaViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NowPlayingMediaViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
