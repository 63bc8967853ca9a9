/*
 * Adapts QuestShadowViewModel_Factory to the QuestShadowViewModel.Factory interface so callers
 * only supply the initial state, and create forwards to the delegate's get. The two static methods
 * wrap one new adapter in an InstanceFactory, so the returned provider hands back that same
 * adapter on every call.
 */
package tw.com.pelnenor.storytime.view.fragment.questShadow;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class QuestShadowViewModel_Factory_Impl implements QuestShadowViewModel.Factory {
  private final QuestShadowViewModel_Factory delegateFactory;

  QuestShadowViewModel_Factory_Impl(QuestShadowViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public QuestShadowViewModel create(QuestShadowState initialState) {
    return delegateFactory.get(initialState);
  }

  public static Provider<QuestShadowViewModel.Factory> create(
      QuestShadowViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new QuestShadowViewModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<QuestShadowViewModel.Factory> createFactoryProvider(
      QuestShadowViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new QuestShadowViewModel_Factory_Impl(delegateFactory));
  }
}
