package tw.com.pelnenor.storytime.view.media.interactive;

/**
 * Holds the view model's class name as a string key for lazy class-keyed map bindings.
 */
public final class InteractiveIntroMediaViewModel_HiltModules_BindsModule_Bind_LazyMapKey {
  /**
   * Fully qualified class name used as the map key.
   */
  public static String lazyClassKeyName =
      "tw.com.pelnenor.storytime.view.media.interactive.InteractiveIntroMediaViewModel";

  // Keeps a reference to the keyed type so it is retained alongside its string key.
  @SuppressWarnings("unused")
  static InteractiveIntroMediaViewModel keepFieldType = null;
}
