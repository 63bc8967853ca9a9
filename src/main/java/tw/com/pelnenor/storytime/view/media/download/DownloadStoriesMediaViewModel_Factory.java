/*
 * Builds DownloadStoriesMediaViewModel instances by combining an IUpdateUi passed in by the caller
 * with a MediaStateObserver obtained from an injected Provider during each get call.
 */
package tw.com.pelnenor.storytime.view.media.download;

import javax.inject.Provider;

import tw.com.pelnenor.storytime.media.observer.MediaStateObserver;
import tw.com.pelnenor.storytime.view.viewInterface.IUpdateUi;

public final class DownloadStoriesMediaViewModel_Factory {
  private final Provider<MediaStateObserver> mediaStateObserverProvider;

  public DownloadStoriesMediaViewModel_Factory(
      Provider<MediaStateObserver> mediaStateObserverProvider) {
    this.mediaStateObserverProvider = mediaStateObserverProvider;
  }

  /**
   * Queries mediaStateObserverProvider once per call, so whether separate view models share one
   * observer depends on that provider's binding.
   */
  public DownloadStoriesMediaViewModel get(IUpdateUi iUpdateUI) {
    return newInstance(iUpdateUI, mediaStateObserverProvider.get());
  }

  public static DownloadStoriesMediaViewModel_Factory create(
      Provider<MediaStateObserver> mediaStateObserverProvider) {
    return new DownloadStoriesMediaViewModel_Factory(mediaStateObserverProvider);
  }

  public static DownloadStoriesMediaViewModel newInstance(IUpdateUi iUpdateUI,
      MediaStateObserver mediaStateObserver) {
    return new DownloadStoriesMediaViewModel(iUpdateUI, mediaStateObserver);
  }
}
