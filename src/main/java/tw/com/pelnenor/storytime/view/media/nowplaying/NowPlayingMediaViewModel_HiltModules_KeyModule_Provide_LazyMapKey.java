package tw.com.pelnenor.storytime.view.media.nowplaying;

/**
 * Holds the view model's class name as a string key for lazy class-keyed map bindings.
 */
public final class NowPlayingMediaViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Fully qualified class name used as the map key.
   */
  public static String lazyClassKeyName =
      "tw.com.pelnenor.storytime.view.media.nowplaying.NowPlayingMediaViewModel";

  // Keeps a reference to the keyed type so it is retained alongside its string key.
  @SuppressWarnings("unused")
  static NowPlayingMediaViewModel keepFieldType = null;
}
