/*
 * Builds DownloadPlaylistMediaViewModel instances from a Context and an IUpdateUi passed in by the
 * caller, plus a MediaStateObserver drawn from an injected Provider during each get call.
 */
package tw.com.pelnenor.storytime.view.media.download;

import android.content.Context;

import javax.inject.Provider;

import tw.com.pelnenor.storytime.media.observer.MediaStateObserver;
import tw.com.pelnenor.storytime.view.viewInterface.IUpdateUi;

public final class DownloadPlaylistMediaViewModel_Factory {
  private final Provider<MediaStateObserver> mediaStateObserverProvider;

  public DownloadPlaylistMediaViewModel_Factory(
      Provider<MediaStateObserver> mediaStateObserverProvider) {
    this.mediaStateObserverProvider = mediaStateObserverProvider;
  }

  /**
   * newInstance and the view model constructor take context, then iUpdateUI, then the observer.
   * The provider is queried once per call, so observer sharing depends on that provider's binding.
   */
  public DownloadPlaylistMediaViewModel get(Context context, IUpdateUi iUpdateUI) {
    return newInstance(context, iUpdateUI, mediaStateObserverProvider.get());
  }

  public static DownloadPlaylistMediaViewModel_Factory create(
      Provider<MediaStateObserver> mediaStateObserverProvider) {
    return new DownloadPlaylistMediaViewModel_Factory(mediaStateObserverProvider);
  }

  public static DownloadPlaylistMediaViewModel newInstance(Context context, IUpdateUi iUpdateUI,
      MediaStateObserver mediaStateObserver) {
    return new DownloadPlaylistMediaViewModel(context, iUpdateUI, mediaStateObserver);
  }
}
