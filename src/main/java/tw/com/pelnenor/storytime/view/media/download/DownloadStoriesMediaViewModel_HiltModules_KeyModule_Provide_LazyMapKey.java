/*
 * Carries the same DownloadStoriesMediaViewModel string key as the BindsModule counterpart, with a
 * static field referencing the class.
 */
package tw.com.pelnenor.storytime.view.media.download;

public final class DownloadStoriesMediaViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static DownloadStoriesMediaViewModel keepFieldType;

  public static String lazyClassKeyName = "tw.com.pelnenor.storytime.view.media.download.DownloadStoriesMediaViewModel";
}
