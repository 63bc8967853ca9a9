/*
 * Adapts InteractiveIntroMediaViewModel_Factory to the InteractiveIntroMediaViewModel.Factory
 * interface, so callers can pass their own IUpdateUi callback. Both static methods wrap a single
 * new adapter in an InstanceFactory. The provider they return therefore hands back that same
 * adapter on every get.
 */
package tw.com.pelnenor.storytime.view.media.interactive;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

import tw.com.pelnenor.storytime.view.viewInterface.IUpdateUi;

public final class InteractiveIntroMediaViewModel_Factory_Impl implements InteractiveIntroMediaViewModel.Factory {
  private final InteractiveIntroMediaViewModel_Factory delegateFactory;

  InteractiveIntroMediaViewModel_Factory_Impl(InteractiveIntroMediaViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public InteractiveIntroMediaViewModel create(IUpdateUi callback) {
    // Passes the callback through unchanged, and each call yields a newly constructed view model.
    return delegateFactory.get(callback);
  }

  public static Provider<InteractiveIntroMediaViewModel.Factory> create(
      InteractiveIntroMediaViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new InteractiveIntroMediaViewModel_Factory_Impl(delegateFactory));
  }

  /**
   * Builds the same adapter as create, typed as dagger.internal.Provider for callers that need
   * that type.
   */
  public static dagger.internal.Provider<InteractiveIntroMediaViewModel.Factory> createFactoryProvider(
      InteractiveIntroMediaViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new InteractiveIntroMediaViewModel_Factory_Impl(delegateFactory));
  }
}
