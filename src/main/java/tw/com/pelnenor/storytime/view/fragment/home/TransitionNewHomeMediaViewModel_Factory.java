/*
 * Supplies TransitionNewHomeMediaViewModel for its assisted factory: get takes the caller's
 * update-UI callback and asks the stored provider for the MediaStateObserver on every call, then
 * passes both to newInstance.
 */
package tw.com.pelnenor.storytime.view.fragment.home;

import javax.inject.Provider;

import tw.com.pelnenor.storytime.media.observer.MediaStateObserver;
import tw.com.pelnenor.storytime.view.viewInterface.IUpdateUi;

public final class TransitionNewHomeMediaViewModel_Factory {
  private final Provider<MediaStateObserver> mMediaStateObserverProvider;

  public TransitionNewHomeMediaViewModel_Factory(
      Provider<MediaStateObserver> mMediaStateObserverProvider) {
    this.mMediaStateObserverProvider = mMediaStateObserverProvider;
  }

  public TransitionNewHomeMediaViewModel get(IUpdateUi updateUi) {
    return newInstance(updateUi, mMediaStateObserverProvider.get());
  }

  public static TransitionNewHomeMediaViewModel_Factory create(
      Provider<MediaStateObserver> mMediaStateObserverProvider) {
    return new TransitionNewHomeMediaViewModel_Factory(mMediaStateObserverProvider);
  }

  public static TransitionNewHomeMediaViewModel newInstance(IUpdateUi updateUi,
      MediaStateObserver mMediaStateObserver) {
    return new TransitionNewHomeMediaViewModel(updateUi, mMediaStateObserver);
  }
}
