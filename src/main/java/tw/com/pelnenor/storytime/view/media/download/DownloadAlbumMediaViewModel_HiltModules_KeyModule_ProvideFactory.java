/*
 * Exposes the KeyModule boolean as a Dagger Factory. get boxes the result of provide, which just
 * delegates to KeyModule.provide, and create returns one shared instance.
 */
package tw.com.pelnenor.storytime.view.media.download;

import dagger.internal.Factory;

public final class DownloadAlbumMediaViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DownloadAlbumMediaViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DownloadAlbumMediaViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is built when create first loads this nested holder class.
   */
  private static final class InstanceHolder {
    private static final DownloadAlbumMediaViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DownloadAlbumMediaViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
