/*
 * Fills the quest campaign service into a GameActivity for Dagger. The instance holds one
 * provider, given through the constructor or create. Each injectMembers call asks that provider
 * for a value and passes it to the static setter. The setter writes the activity's field directly,
 * which works only because that field is not private and both classes share a package.
 */
package tw.com.pelnenor.storytime.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import tw.com.pelnenor.storytime.media.service.QuestCampaignService;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class GameActivity_MembersInjector implements MembersInjector<GameActivity> {
  private final Provider<QuestCampaignService> questCampaignServiceProvider;

  public GameActivity_MembersInjector(Provider<QuestCampaignService> questCampaignServiceProvider) {
    this.questCampaignServiceProvider = questCampaignServiceProvider;
  }

  public static MembersInjector<GameActivity> create(
      Provider<QuestCampaignService> questCampaignServiceProvider) {
    return new GameActivity_MembersInjector(questCampaignServiceProvider);
  }

  @Override
  public void injectMembers(GameActivity instance) {
    injectQuestCampaignService(instance, questCampaignServiceProvider.get());
  }

  // Callable on its own with an already obtained service, so no provider is involved here.
  public static void injectQuestCampaignService(GameActivity instance,
      QuestCampaignService questCampaignService) {
    instance.questCampaignService = questCampaignService;
  }
}
