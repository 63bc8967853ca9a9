/*
 * Builds a QuestCampaignViewModel from a QuestCampaignState given at call time together with a
 * Context, a RestApi.ApiInterface and a QuestCampaignService, each taken from its own injected
 * provider. The constructor stores the three providers; get resolves them and passes everything to
 * newInstance, which runs the view model constructor. create is a static shorthand for the
 * constructor.
 */
package tw.com.pelnenor.storytime.view.fragment.questCampaign;

import android.content.Context;

import javax.inject.Provider;

import tw.com.pelnenor.storytime.api.core.RestApi;
import tw.com.pelnenor.storytime.media.service.QuestCampaignService;

public final class QuestCampaignViewModel_Factory {
  private final Provider<Context> contextProvider;

  private final Provider<RestApi.ApiInterface> apiServiceProvider;

  private final Provider<QuestCampaignService> questCampaignServiceProvider;

  public QuestCampaignViewModel_Factory(Provider<Context> contextProvider,
      Provider<RestApi.ApiInterface> apiServiceProvider,
      Provider<QuestCampaignService> questCampaignServiceProvider) {
    this.contextProvider = contextProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.questCampaignServiceProvider = questCampaignServiceProvider;
  }

  public QuestCampaignViewModel get(QuestCampaignState state) {
    // Each call asks all three providers in turn (context, API interface, then service), so each
    // view model receives whatever they return at that moment.
    return newInstance(state, contextProvider.get(), apiServiceProvider.get(), questCampaignServiceProvider.get());
  }

  public static QuestCampaignViewModel_Factory create(Provider<Context> contextProvider,
      Provider<RestApi.ApiInterface> apiServiceProvider,
      Provider<QuestCampaignService> questCampaignServiceProvider) {
    return new QuestCampaignViewModel_Factory(contextProvider, apiServiceProvider, questCampaignServiceProvider);
  }

  public static QuestCampaignViewModel newInstance(QuestCampaignState state, Context context,
      RestApi.ApiInterface apiService, QuestCampaignService questCampaignService) {
    return new QuestCampaignViewModel(state, context, apiService, questCampaignService);
  }
}
