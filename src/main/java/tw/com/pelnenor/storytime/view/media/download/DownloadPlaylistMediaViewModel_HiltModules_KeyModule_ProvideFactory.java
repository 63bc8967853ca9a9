/*
 * Exposes the KeyModule boolean as a Dagger Factory. get boxes the value from provide, which
 * delegates to KeyModule.provide, and create hands out a single shared instance.
 */
package tw.com.pelnenor.storytime.view.media.download;

import dagger.internal.Factory;

public final class DownloadPlaylistMediaViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DownloadPlaylistMediaViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DownloadPlaylistMediaViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is created when create first loads this nested holder class.
   */
  private static final class InstanceHolder {
    private static final DownloadPlaylistMediaViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DownloadPlaylistMediaViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
