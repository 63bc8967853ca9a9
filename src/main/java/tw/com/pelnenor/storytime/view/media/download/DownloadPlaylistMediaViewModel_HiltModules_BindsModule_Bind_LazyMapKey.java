/*
 * Holds DownloadPlaylistMediaViewModel's fully qualified name as a string map key, alongside a
 * static field of that type.
 */
package tw.com.pelnenor.storytime.view.media.download;

public final class DownloadPlaylistMediaViewModel_HiltModules_BindsModule_Bind_LazyMapKey {
  static DownloadPlaylistMediaViewModel keepFieldType;

  public static String lazyClassKeyName = "tw.com.pelnenor.storytime.view.media.download.DownloadPlaylistMediaViewModel";
}
