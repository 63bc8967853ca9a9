/*
 * Builds StoryWidgetLocalHistoryViewModel instances from a caller-supplied state alone, through
 * one shared factory object.
 */
package tw.com.pelnenor.storytime.view.compose.widget.uiType.localHistory;

public final class StoryWidgetLocalHistoryViewModel_Factory {
  public StoryWidgetLocalHistoryViewModel get(StoryWidgetLocalHistoryState state) {
    return newInstance(state);
  }

  public static StoryWidgetLocalHistoryViewModel_Factory create() {
    // Returns one shared object; the JVM initialises the holder class, and so builds the instance,
    // only on first access here.
    return InstanceHolder.INSTANCE;
  }

  public static StoryWidgetLocalHistoryViewModel newInstance(StoryWidgetLocalHistoryState state) {
    return new StoryWidgetLocalHistoryViewModel(state);
  }

  private static final class InstanceHolder {
    private static final StoryWidgetLocalHistoryViewModel_Factory INSTANCE = new StoryWidgetLocalHistoryViewModel_Factory();
  }
}
