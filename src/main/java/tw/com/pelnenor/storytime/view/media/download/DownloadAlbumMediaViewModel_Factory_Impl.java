/*
 * Implements DownloadAlbumMediaViewModel.Factory by forwarding create to a
 * DownloadAlbumMediaViewModel_Factory. Two static helpers wrap one such adapter in a Dagger
 * InstanceFactory so it can be injected.
 */
package tw.com.pelnenor.storytime.view.media.download;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

import tw.com.pelnenor.storytime.view.viewInterface.IUpdateUi;

public final class DownloadAlbumMediaViewModel_Factory_Impl implements DownloadAlbumMediaViewModel.Factory {
  private final DownloadAlbumMediaViewModel_Factory delegateFactory;

  DownloadAlbumMediaViewModel_Factory_Impl(DownloadAlbumMediaViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public DownloadAlbumMediaViewModel create(IUpdateUi iUpdateUI) {
    return delegateFactory.get(iUpdateUI);
  }

  /**
   * Both static helpers build the same kind of adapter and differ only in returning
   * javax.inject.Provider or dagger.internal.Provider. Either provider hands back that single
   * adapter on every get.
   */
  public static Provider<DownloadAlbumMediaViewModel.Factory> create(
      DownloadAlbumMediaViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new DownloadAlbumMediaViewModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<DownloadAlbumMediaViewModel.Factory> createFactoryProvider(
      DownloadAlbumMediaViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new DownloadAlbumMediaViewModel_Factory_Impl(delegateFactory));
  }
}
