package tw.com.pelnenor.storytime.view.fragment;

/** Injection Point for Fragment TopicListFragment. */
public interface TopicListFragment_GeneratedInjector {

  /** Injects the members of Fragment TopicListFragment. */
  void injectTopicListFragment(TopicListFragment topicListFragment);

}
