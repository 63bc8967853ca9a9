/*
 * Builds DownloadAlbumMediaViewModel instances by pairing an IUpdateUi passed in by the caller
 * with a MediaStateObserver taken from an injected Provider during each get call.
 */
package tw.com.pelnenor.storytime.view.media.download;

import javax.inject.Provider;

import tw.com.pelnenor.storytime.media.observer.MediaStateObserver;
import tw.com.pelnenor.storytime.view.viewInterface.IUpdateUi;

public final class DownloadAlbumMediaViewModel_Factory {
  private final Provider<MediaStateObserver> mediaStateObserverProvider;

  public DownloadAlbumMediaViewModel_Factory(Provider<MediaStateObserver> mediaStateObserverProvider) {
    this.mediaStateObserverProvider = mediaStateObserverProvider;
  }

  /**
   * Calls mediaStateObserverProvider.get() once per call, so whether two view models share one
   * observer depends on how that provider is bound.
   */
  public DownloadAlbumMediaViewModel get(IUpdateUi iUpdateUI) {
    return newInstance(iUpdateUI, mediaStateObserverProvider.get());
  }

  public static DownloadAlbumMediaViewModel_Factory create(
      Provider<MediaStateObserver> mediaStateObserverProvider) {
    return new DownloadAlbumMediaViewModel_Factory(mediaStateObserverProvider);
  }

  public static DownloadAlbumMediaViewModel newInstance(IUpdateUi iUpdateUI,
      MediaStateObserver mediaStateObserver) {
    return new DownloadAlbumMediaViewModel(iUpdateUI, mediaStateObserver);
  }
}
