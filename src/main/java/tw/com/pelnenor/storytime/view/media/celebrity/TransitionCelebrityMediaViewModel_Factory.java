/*
 * Supplies TransitionCelebrityMediaViewModel for its assisted factory, taking the caller's
 * update-UI callback and its MediaStateObserver dependency from a provider.
 */
package tw.com.pelnenor.storytime.view.media.celebrity;

import javax.inject.Provider;

import tw.com.pelnenor.storytime.media.observer.MediaStateObserver;
import tw.com.pelnenor.storytime.view.viewInterface.IUpdateUi;

public final class TransitionCelebrityMediaViewModel_Factory {
  private final Provider<MediaStateObserver> mMediaStateObserverProvider;

  public TransitionCelebrityMediaViewModel_Factory(
      Provider<MediaStateObserver> mMediaStateObserverProvider) {
    this.mMediaStateObserverProvider = mMediaStateObserverProvider;
  }

  public TransitionCelebrityMediaViewModel get(IUpdateUi updateUi) {
    // Each call asks the provider again and constructs a new view model, while the observer itself
    // may be shared if its binding is scoped.
    return newInstance(updateUi, mMediaStateObserverProvider.get());
  }

  public static TransitionCelebrityMediaViewModel_Factory create(
      Provider<MediaStateObserver> mMediaStateObserverProvider) {
    return new TransitionCelebrityMediaViewModel_Factory(mMediaStateObserverProvider);
  }

  /**
   * Lets callers build the view model from an observer they already hold, with no provider
   * involved.
   */
  public static TransitionCelebrityMediaViewModel newInstance(IUpdateUi updateUi,
      MediaStateObserver mMediaStateObserver) {
    return new TransitionCelebrityMediaViewModel(updateUi, mMediaStateObserver);
  }
}
