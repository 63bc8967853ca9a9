/*
 * Builds InteractiveIntroMediaViewModel objects by pairing an IUpdateUi callback, which the caller
 * supplies at runtime, with a MediaStateObserver taken from a Provider.
 * InteractiveIntroMediaViewModel_Factory_Impl forwards each of its create requests to get. Both
 * get and direct callers construct through newInstance.
 */
package tw.com.pelnenor.storytime.view.media.interactive;

import javax.inject.Provider;

import tw.com.pelnenor.storytime.media.observer.MediaStateObserver;
import tw.com.pelnenor.storytime.view.viewInterface.IUpdateUi;

public final class InteractiveIntroMediaViewModel_Factory {
  private final Provider<MediaStateObserver> mediaStateObserverProvider;

  public InteractiveIntroMediaViewModel_Factory(
      Provider<MediaStateObserver> mediaStateObserverProvider) {
    this.mediaStateObserverProvider = mediaStateObserverProvider;
  }

  /**
   * Asks the provider for an observer on every call, so whether view models share one observer
   * depends on how that provider is scoped.
   */
  public InteractiveIntroMediaViewModel get(IUpdateUi callback) {
    return newInstance(callback, mediaStateObserverProvider.get());
  }

  public static InteractiveIntroMediaViewModel_Factory create(
      Provider<MediaStateObserver> mediaStateObserverProvider) {
    return new InteractiveIntroMediaViewModel_Factory(mediaStateObserverProvider);
  }

  /**
   * Constructs a new view model on each call, with no caching.
   */
  public static InteractiveIntroMediaViewModel newInstance(IUpdateUi callback,
      MediaStateObserver mediaStateObserver) {
    return new InteractiveIntroMediaViewModel(callback, mediaStateObserver);
  }
}
