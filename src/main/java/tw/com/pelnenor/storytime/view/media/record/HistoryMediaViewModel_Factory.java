/*
 * Builds HistoryMediaViewModel instances from a caller-supplied IUpdateUi plus a
 * MediaStateObserver taken from a Provider. The instance method get combines the two, while the
 * static newInstance does only the bare construction and is reused by get.
 */
package tw.com.pelnenor.storytime.view.media.record;

import javax.inject.Provider;

import tw.com.pelnenor.storytime.media.observer.MediaStateObserver;
import tw.com.pelnenor.storytime.view.viewInterface.IUpdateUi;

public final class HistoryMediaViewModel_Factory {
  private final Provider<MediaStateObserver> mMediaStateObserverProvider;

  public HistoryMediaViewModel_Factory(Provider<MediaStateObserver> mMediaStateObserverProvider) {
    this.mMediaStateObserverProvider = mMediaStateObserverProvider;
  }

  /**
   * Queries the provider on every call, so whether view models share one observer depends on how
   * that provider is scoped.
   */
  public HistoryMediaViewModel get(IUpdateUi mIUpdateUi) {
    return newInstance(mIUpdateUi, mMediaStateObserverProvider.get());
  }

  public static HistoryMediaViewModel_Factory create(
      Provider<MediaStateObserver> mMediaStateObserverProvider) {
    return new HistoryMediaViewModel_Factory(mMediaStateObserverProvider);
  }

  public static HistoryMediaViewModel newInstance(IUpdateUi mIUpdateUi,
      MediaStateObserver mMediaStateObserver) {
    return new HistoryMediaViewModel(mIUpdateUi, mMediaStateObserver);
  }
}
