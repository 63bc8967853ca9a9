/*
 * Exposes the KeyModule boolean as a Dagger Factory. get boxes what provide returns, provide
 * delegates to KeyModule.provide, and create returns one shared instance.
 */
package tw.com.pelnenor.storytime.view.media.download;

import dagger.internal.Factory;

public final class DownloadStoriesMediaViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DownloadStoriesMediaViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DownloadStoriesMediaViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is built when create first loads this nested holder class.
   */
  private static final class InstanceHolder {
    private static final DownloadStoriesMediaViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DownloadStoriesMediaViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
