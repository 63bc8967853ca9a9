/*
 * Exposes GalleryEventViewModel_Factory through the GalleryEventViewModel.Factory interface:
 * create passes the state straight to the delegate's get, which supplies the remaining
 * dependencies.
 */
package tw.com.pelnenor.storytime.view.fragment.galleryEvent;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class GalleryEventViewModel_Factory_Impl implements GalleryEventViewModel.Factory {
  private final GalleryEventViewModel_Factory delegateFactory;

  GalleryEventViewModel_Factory_Impl(GalleryEventViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public GalleryEventViewModel create(GalleryEventState state) {
    return delegateFactory.get(state);
  }

  public static Provider<GalleryEventViewModel.Factory> create(
      GalleryEventViewModel_Factory delegateFactory) {
    // Wraps one adapter in an InstanceFactory, so every get on the returned provider yields that
    // same adapter.
    return InstanceFactory.create(new GalleryEventViewModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<GalleryEventViewModel.Factory> createFactoryProvider(
      GalleryEventViewModel_Factory delegateFactory) {
    // Same as create, but typed as Dagger's internal Provider.
    return InstanceFactory.create(new GalleryEventViewModel_Factory_Impl(delegateFactory));
  }
}
