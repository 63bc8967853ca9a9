/*
 * Builds PlaylistMediaViewModel objects from a caller-supplied IUpdateUi callback and a
 * MediaStateObserver obtained from a Provider. PlaylistMediaViewModel_Factory_Impl sends each
 * create request to get. get and external callers both construct through newInstance.
 */
package tw.com.pelnenor.storytime.view.media.playlist;

import javax.inject.Provider;

import tw.com.pelnenor.storytime.media.observer.MediaStateObserver;
import tw.com.pelnenor.storytime.view.viewInterface.IUpdateUi;

public final class PlaylistMediaViewModel_Factory {
  private final Provider<MediaStateObserver> mediaStateObserverProvider;

  public PlaylistMediaViewModel_Factory(
      Provider<MediaStateObserver> mediaStateObserverProvider) {
    this.mediaStateObserverProvider = mediaStateObserverProvider;
  }

  /**
   * Takes a fresh value from the provider on every call, so whether observers are shared depends
   * on its scope.
   */
  public PlaylistMediaViewModel get(IUpdateUi callback) {
    return newInstance(callback, mediaStateObserverProvider.get());
  }

  public static PlaylistMediaViewModel_Factory create(
      Provider<MediaStateObserver> mediaStateObserverProvider) {
    return new PlaylistMediaViewModel_Factory(mediaStateObserverProvider);
  }

  /**
   * Each call constructs a new view model.
   */
  public static PlaylistMediaViewModel newInstance(IUpdateUi callback,
      MediaStateObserver mediaStateObserver) {
    return new PlaylistMediaViewModel(callback, mediaStateObserver);
  }
}
