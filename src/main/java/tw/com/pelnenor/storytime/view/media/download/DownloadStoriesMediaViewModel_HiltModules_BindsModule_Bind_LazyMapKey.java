/*
 * Holds DownloadStoriesMediaViewModel's fully qualified name as a string map key, alongside a
 * static field of that type.
 */
package tw.com.pelnenor.storytime.view.media.download;

public final class DownloadStoriesMediaViewModel_HiltModules_BindsModule_Bind_LazyMapKey {
  static DownloadStoriesMediaViewModel keepFieldType;

  public static String lazyClassKeyName = "tw.com.pelnenor.storytime.view.media.download.DownloadStoriesMediaViewModel";
}
