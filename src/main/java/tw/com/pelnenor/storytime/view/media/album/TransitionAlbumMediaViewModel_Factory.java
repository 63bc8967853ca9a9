/*
 * Builds TransitionAlbumMediaViewModel instances from an IUpdateUi supplied by the caller and an
 * injected MediaStateObserver. get reads the observer provider at call time and passes both values
 * to newInstance, which calls the view model constructor.
 */
package tw.com.pelnenor.storytime.view.media.album;

import javax.inject.Provider;

import tw.com.pelnenor.storytime.media.observer.MediaStateObserver;
import tw.com.pelnenor.storytime.view.viewInterface.IUpdateUi;

public final class TransitionAlbumMediaViewModel_Factory {
  private final Provider<MediaStateObserver> mMediaStateObserverProvider;

  public TransitionAlbumMediaViewModel_Factory(
      Provider<MediaStateObserver> mMediaStateObserverProvider) {
    this.mMediaStateObserverProvider = mMediaStateObserverProvider;
  }

  /**
   * The updateUi argument is passed through as given. Only the observer comes from the provider,
   * and it is read once per call.
   */
  public TransitionAlbumMediaViewModel get(IUpdateUi updateUi) {
    return newInstance(updateUi, mMediaStateObserverProvider.get());
  }

  public static TransitionAlbumMediaViewModel_Factory create(
      Provider<MediaStateObserver> mMediaStateObserverProvider) {
    return new TransitionAlbumMediaViewModel_Factory(mMediaStateObserverProvider);
  }

  public static TransitionAlbumMediaViewModel newInstance(IUpdateUi updateUi,
      MediaStateObserver mMediaStateObserver) {
    return new TransitionAlbumMediaViewModel(updateUi, mMediaStateObserver);
  }
}
