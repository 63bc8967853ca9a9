package tw.com.pelnenor.storytime.view.media.playlist;

/**
 * Holds the view model's class name as a string key for lazy class-keyed map bindings.
 */
public final class PlaylistMediaViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Fully qualified class name used as the map key.
   */
  public static String lazyClassKeyName =
      "tw.com.pelnenor.storytime.view.media.playlist.PlaylistMediaViewModel";

  // Keeps a reference to the keyed type so it is retained alongside its string key.
  @SuppressWarnings("unused")
  static PlaylistMediaViewModel keepFieldType = null;
}
