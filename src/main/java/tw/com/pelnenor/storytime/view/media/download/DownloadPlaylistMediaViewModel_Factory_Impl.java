/*
 * Implements DownloadPlaylistMediaViewModel.Factory by passing its Context and IUpdateUi, in the
 * same order, to a DownloadPlaylistMediaViewModel_Factory. Static helpers wrap one adapter in a
 * Dagger InstanceFactory for injection.
 */
package tw.com.pelnenor.storytime.view.media.download;

import android.content.Context;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

import tw.com.pelnenor.storytime.view.viewInterface.IUpdateUi;

public final class DownloadPlaylistMediaViewModel_Factory_Impl implements DownloadPlaylistMediaViewModel.Factory {
  private final DownloadPlaylistMediaViewModel_Factory delegateFactory;

  DownloadPlaylistMediaViewModel_Factory_Impl(
      DownloadPlaylistMediaViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public DownloadPlaylistMediaViewModel create(Context context, IUpdateUi iUpdateUI) {
    return delegateFactory.get(context, iUpdateUI);
  }

  /**
   * Both static helpers build an identical adapter and differ only in returning
   * javax.inject.Provider or dagger.internal.Provider. Each returned provider yields that same
   * adapter on every get.
   */
  public static Provider<DownloadPlaylistMediaViewModel.Factory> create(
      DownloadPlaylistMediaViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new DownloadPlaylistMediaViewModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<DownloadPlaylistMediaViewModel.Factory> createFactoryProvider(
      DownloadPlaylistMediaViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new DownloadPlaylistMediaViewModel_Factory_Impl(delegateFactory));
  }
}
