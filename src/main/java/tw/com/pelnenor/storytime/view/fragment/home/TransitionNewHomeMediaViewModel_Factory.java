/*
 * Supplies TransitionNewHomeMediaViewModel through the no-argument Factory interface, since its
 * only dependency is a MediaStateObserver from a stored provider. Unlike the state-taking
 * factories, get needs no input from the caller. It asks the provider for the observer on every
 * call and passes it to newInstance.
 */
package tw.com.pelnenor.storytime.view.fragment.home;

import dagger.internal.Factory;

import javax.inject.Provider;

import tw.com.pelnenor.storytime.media.observer.MediaStateObserver;

public final class TransitionNewHomeMediaViewModel_Factory implements Factory<TransitionNewHomeMediaViewModel> {
  private final Provider<MediaStateObserver> mMediaStateObserverProvider;

  public TransitionNewHomeMediaViewModel_Factory(
      Provider<MediaStateObserver> mMediaStateObserverProvider) {
    this.mMediaStateObserverProvider = mMediaStateObserverProvider;
  }

  @Override
  public TransitionNewHomeMediaViewModel get() {
    return newInstance(mMediaStateObserverProvider.get());
  }

  public static TransitionNewHomeMediaViewModel_Factory create(
      Provider<MediaStateObserver> mMediaStateObserverProvider) {
    return new TransitionNewHomeMediaViewModel_Factory(mMediaStateObserverProvider);
  }

  public static TransitionNewHomeMediaViewModel newInstance(MediaStateObserver mMediaStateObserver) {
    return new TransitionNewHomeMediaViewModel(mMediaStateObserver);
  }
}
