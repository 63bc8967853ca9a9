/*
 * Builds NowPlayingMediaViewModel objects from an IUpdateUi callback that the caller passes in and
 * a MediaStateObserver taken from a Provider. NowPlayingMediaViewModel_Factory_Impl calls get for
 * each create request. newInstance holds the single constructor call that both paths use.
 */
package tw.com.pelnenor.storytime.view.media.nowplaying;

import javax.inject.Provider;

import tw.com.pelnenor.storytime.media.observer.MediaStateObserver;
import tw.com.pelnenor.storytime.view.viewInterface.IUpdateUi;

public final class NowPlayingMediaViewModel_Factory {
  private final Provider<MediaStateObserver> mediaStateObserverProvider;

  public NowPlayingMediaViewModel_Factory(
      Provider<MediaStateObserver> mediaStateObserverProvider) {
    this.mediaStateObserverProvider = mediaStateObserverProvider;
  }

  /**
   * Fetches the observer anew on every call, so sharing depends on the provider's scope.
   */
  public NowPlayingMediaViewModel get(IUpdateUi callback) {
    return newInstance(callback, mediaStateObserverProvider.get());
  }

  public static NowPlayingMediaViewModel_Factory create(
      Provider<MediaStateObserver> mediaStateObserverProvider) {
    return new NowPlayingMediaViewModel_Factory(mediaStateObserverProvider);
  }

  /**
   * Constructs a new view model on each call, with no caching.
   */
  public static NowPlayingMediaViewModel newInstance(IUpdateUi callback,
      MediaStateObserver mediaStateObserver) {
    return new NowPlayingMediaViewModel(callback, mediaStateObserver);
  }
}
