/*
 * Adapts HistoryMediaViewModel_Factory to the HistoryMediaViewModel.Factory interface, so callers
 * holding only an IUpdateUi can obtain a view model. Both static methods wrap one new adapter in
 * an InstanceFactory, whose provider returns that same adapter on every query.
 */
package tw.com.pelnenor.storytime.view.media.record;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

import tw.com.pelnenor.storytime.view.viewInterface.IUpdateUi;

public final class HistoryMediaViewModel_Factory_Impl implements HistoryMediaViewModel.Factory {
  private final HistoryMediaViewModel_Factory delegateFactory;

  HistoryMediaViewModel_Factory_Impl(HistoryMediaViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public HistoryMediaViewModel create(IUpdateUi iUpdateUi) {
    return delegateFactory.get(iUpdateUi);
  }

  public static Provider<HistoryMediaViewModel.Factory> create(
      HistoryMediaViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new HistoryMediaViewModel_Factory_Impl(delegateFactory));
  }

  /**
   * Behaves like create, but the result is typed as the dagger.internal Provider.
   */
  public static dagger.internal.Provider<HistoryMediaViewModel.Factory> createFactoryProvider(
      HistoryMediaViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new HistoryMediaViewModel_Factory_Impl(delegateFactory));
  }
}
