/*
 * Adapts StoryWidgetLocalHistoryViewModel_Factory to the StoryWidgetLocalHistoryViewModel.Factory
 * interface, so callers pass a state to create and get a view model back. The static methods wrap
 * a new adapter in a Dagger InstanceFactory, whose provider hands back that one adapter on every
 * get.
 */
package tw.com.pelnenor.storytime.view.compose.widget.uiType.localHistory;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class StoryWidgetLocalHistoryViewModel_Factory_Impl implements StoryWidgetLocalHistoryViewModel.Factory {
  private final StoryWidgetLocalHistoryViewModel_Factory delegateFactory;

  StoryWidgetLocalHistoryViewModel_Factory_Impl(
      StoryWidgetLocalHistoryViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public StoryWidgetLocalHistoryViewModel create(StoryWidgetLocalHistoryState state) {
    return delegateFactory.get(state);
  }

  /**
   * Each call makes a fresh adapter, so two calls yield two providers around the same delegate.
   */
  public static Provider<StoryWidgetLocalHistoryViewModel.Factory> create(
      StoryWidgetLocalHistoryViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new StoryWidgetLocalHistoryViewModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<StoryWidgetLocalHistoryViewModel.Factory> createFactoryProvider(
      StoryWidgetLocalHistoryViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new StoryWidgetLocalHistoryViewModel_Factory_Impl(delegateFactory));
  }
}
