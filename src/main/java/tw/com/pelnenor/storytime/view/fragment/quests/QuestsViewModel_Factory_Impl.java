/*
 * Lets code that holds QuestsViewModel.Factory create a view model from a QuestsState alone;
 * create delegates to QuestsViewModel_Factory.get, which adds the injected dependencies.
 */
package tw.com.pelnenor.storytime.view.fragment.quests;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class QuestsViewModel_Factory_Impl implements QuestsViewModel.Factory {
  private final QuestsViewModel_Factory delegateFactory;

  QuestsViewModel_Factory_Impl(QuestsViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public QuestsViewModel create(QuestsState state) {
    return delegateFactory.get(state);
  }

  public static Provider<QuestsViewModel.Factory> create(QuestsViewModel_Factory delegateFactory) {
    // InstanceFactory keeps this single adapter and returns it from each get.
    return InstanceFactory.create(new QuestsViewModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<QuestsViewModel.Factory> createFactoryProvider(
      QuestsViewModel_Factory delegateFactory) {
    // Same as create, but typed as Dagger's internal Provider.
    return InstanceFactory.create(new QuestsViewModel_Factory_Impl(delegateFactory));
  }
}
