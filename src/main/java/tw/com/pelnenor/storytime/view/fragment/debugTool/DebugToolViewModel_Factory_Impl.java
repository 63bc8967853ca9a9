/*
 * Adapts DebugToolViewModel_Factory to the DebugToolViewModel.Factory interface, so code holding
 * only the interface can build a view model from a DebugToolState; create forwards the state to
 * the delegate's get, which adds the event provider.
 */
package tw.com.pelnenor.storytime.view.fragment.debugTool;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class DebugToolViewModel_Factory_Impl implements DebugToolViewModel.Factory {
  private final DebugToolViewModel_Factory delegateFactory;

  DebugToolViewModel_Factory_Impl(DebugToolViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public DebugToolViewModel create(DebugToolState state) {
    return delegateFactory.get(state);
  }

  public static Provider<DebugToolViewModel.Factory> create(
      DebugToolViewModel_Factory delegateFactory) {
    // The returned provider hands back this one adapter from every get.
    return InstanceFactory.create(new DebugToolViewModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<DebugToolViewModel.Factory> createFactoryProvider(
      DebugToolViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new DebugToolViewModel_Factory_Impl(delegateFactory));
  }
}
