/*
 * Lets code holding a ClaimUpcomingViewModel.Factory build a view model from only a
 * ClaimUpcomingState, leaving the dependency lookup to ClaimUpcomingViewModel_Factory.get.
 */
package tw.com.pelnenor.storytime.view.fragment.upcomingWarning;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class ClaimUpcomingViewModel_Factory_Impl implements ClaimUpcomingViewModel.Factory {
  private final ClaimUpcomingViewModel_Factory delegateFactory;

  ClaimUpcomingViewModel_Factory_Impl(ClaimUpcomingViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public ClaimUpcomingViewModel create(ClaimUpcomingState initialState) {
    return delegateFactory.get(initialState);
  }

  /**
   * Each static method creates one adapter and wraps it in an InstanceFactory, so the provider
   * returns that same adapter every time. The two methods differ only in their provider return
   * type.
   */
  public static Provider<ClaimUpcomingViewModel.Factory> create(
      ClaimUpcomingViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new ClaimUpcomingViewModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<ClaimUpcomingViewModel.Factory> createFactoryProvider(
      ClaimUpcomingViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new ClaimUpcomingViewModel_Factory_Impl(delegateFactory));
  }
}
