/*
 * Fills the MediaStateObserver field of a TopicListFragment that already exists. injectMembers
 * takes one observer from the held provider and passes it to the static setter, which assigns the
 * field directly.
 */
package tw.com.pelnenor.storytime.view.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import tw.com.pelnenor.storytime.media.observer.MediaStateObserver;

public final class TopicListFragment_MembersInjector implements MembersInjector<TopicListFragment> {
  private final Provider<MediaStateObserver> mMediaStateObserverProvider;

  public TopicListFragment_MembersInjector(
      Provider<MediaStateObserver> mMediaStateObserverProvider) {
    this.mMediaStateObserverProvider = mMediaStateObserverProvider;
  }

  public static MembersInjector<TopicListFragment> create(
      Provider<MediaStateObserver> mMediaStateObserverProvider) {
    return new TopicListFragment_MembersInjector(mMediaStateObserverProvider);
  }

  @Override
  public void injectMembers(TopicListFragment instance) {
    // The provider is asked on every injection, so whether two fragments share one observer
    // depends on how that provider is scoped.
    injectMMediaStateObserver(instance, mMediaStateObserverProvider.get());
  }

  public static void injectMMediaStateObserver(TopicListFragment instance,
      MediaStateObserver mMediaStateObserver) {
    instance.mMediaStateObserver = mMediaStateObserver;
  }
}
