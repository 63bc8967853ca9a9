/*
 * Carries the same DownloadPlaylistMediaViewModel string key as the BindsModule counterpart, with
 * a static field referencing the class.
 */
package tw.com.pelnenor.storytime.view.media.download;

public final class DownloadPlaylistMediaViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static DownloadPlaylistMediaViewModel keepFieldType;

  public static String lazyClassKeyName = "tw.com.pelnenor.storytime.view.media.download.DownloadPlaylistMediaViewModel";
}
