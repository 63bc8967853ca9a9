package tw.com.pelnenor.storytime.view.fragment.questCampaign;

/** Injection Point for Fragment QuestCampaignFragment. */
public interface QuestCampaignFragment_GeneratedInjector {

  /** Injects the members of Fragment QuestCampaignFragment. */
  void injectQuestCampaignFragment(QuestCampaignFragment questCampaignFragment);

}
