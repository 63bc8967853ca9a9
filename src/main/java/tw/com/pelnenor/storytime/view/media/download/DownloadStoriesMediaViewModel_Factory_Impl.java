/*
 * Implements DownloadStoriesMediaViewModel.Factory by forwarding create to a
 * DownloadStoriesMediaViewModel_Factory. Two static helpers wrap one such adapter in a Dagger
 * InstanceFactory for injection.
 */
package tw.com.pelnenor.storytime.view.media.download;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

import tw.com.pelnenor.storytime.view.viewInterface.IUpdateUi;

public final class DownloadStoriesMediaViewModel_Factory_Impl implements DownloadStoriesMediaViewModel.Factory {
  private final DownloadStoriesMediaViewModel_Factory delegateFactory;

  DownloadStoriesMediaViewModel_Factory_Impl(DownloadStoriesMediaViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public DownloadStoriesMediaViewModel create(IUpdateUi iUpdateUI) {
    return delegateFactory.get(iUpdateUI);
  }

  /**
   * Both static helpers build the same kind of adapter and differ only in returning
   * javax.inject.Provider or dagger.internal.Provider. Either provider returns that single adapter
   * on every get.
   */
  public static Provider<DownloadStoriesMediaViewModel.Factory> create(
      DownloadStoriesMediaViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new DownloadStoriesMediaViewModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<DownloadStoriesMediaViewModel.Factory> createFactoryProvider(
      DownloadStoriesMediaViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new DownloadStoriesMediaViewModel_Factory_Impl(delegateFactory));
  }
}
