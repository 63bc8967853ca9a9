/*
 * Implements QuestCampaignViewModel.Factory on top of QuestCampaignViewModel_Factory: callers pass
 * only the state, and create forwards it to the delegate's get, which resolves the context, API
 * and service dependencies.
 */
package tw.com.pelnenor.storytime.view.fragment.questCampaign;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class QuestCampaignViewModel_Factory_Impl implements QuestCampaignViewModel.Factory {
  private final QuestCampaignViewModel_Factory delegateFactory;

  QuestCampaignViewModel_Factory_Impl(QuestCampaignViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public QuestCampaignViewModel create(QuestCampaignState state) {
    return delegateFactory.get(state);
  }

  public static Provider<QuestCampaignViewModel.Factory> create(
      QuestCampaignViewModel_Factory delegateFactory) {
    // The returned provider hands back this one adapter instance every time.
    return InstanceFactory.create(new QuestCampaignViewModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<QuestCampaignViewModel.Factory> createFactoryProvider(
      QuestCampaignViewModel_Factory delegateFactory) {
    // Same wiring as create, but typed as Dagger's internal Provider.
    return InstanceFactory.create(new QuestCampaignViewModel_Factory_Impl(delegateFactory));
  }
}
