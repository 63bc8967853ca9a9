/*
 * Supplies TransitionCelebrityMediaViewModel through Dagger's Factory interface, taking its single
 * MediaStateObserver dependency from a provider.
 */
package tw.com.pelnenor.storytime.view.media.celebrity;

import dagger.internal.Factory;

import javax.inject.Provider;

import tw.com.pelnenor.storytime.media.observer.MediaStateObserver;

public final class TransitionCelebrityMediaViewModel_Factory implements Factory<TransitionCelebrityMediaViewModel> {
  private final Provider<MediaStateObserver> mMediaStateObserverProvider;

  public TransitionCelebrityMediaViewModel_Factory(
      Provider<MediaStateObserver> mMediaStateObserverProvider) {
    this.mMediaStateObserverProvider = mMediaStateObserverProvider;
  }

  @Override
  public TransitionCelebrityMediaViewModel get() {
    // Each call asks the provider again and constructs a new view model, while the observer itself
    // may be shared if its binding is scoped.
    return newInstance(mMediaStateObserverProvider.get());
  }

  public static TransitionCelebrityMediaViewModel_Factory create(
      Provider<MediaStateObserver> mMediaStateObserverProvider) {
    return new TransitionCelebrityMediaViewModel_Factory(mMediaStateObserverProvider);
  }

  /**
   * Lets callers build the view model from an observer they already hold, with no provider
   * involved.
   */
  public static TransitionCelebrityMediaViewModel newInstance(
      MediaStateObserver mMediaStateObserver) {
    return new TransitionCelebrityMediaViewModel(mMediaStateObserver);
  }
}
