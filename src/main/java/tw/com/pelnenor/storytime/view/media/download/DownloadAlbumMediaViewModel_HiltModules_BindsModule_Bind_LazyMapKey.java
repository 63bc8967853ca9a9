/*
 * Holds DownloadAlbumMediaViewModel's fully qualified name as a string key, beside a static field
 * of that type.
 */
package tw.com.pelnenor.storytime.view.media.download;

public final class DownloadAlbumMediaViewModel_HiltModules_BindsModule_Bind_LazyMapKey {
  static DownloadAlbumMediaViewModel keepFieldType;

  public static String lazyClassKeyName = "tw.com.pelnenor.storytime.view.media.download.DownloadAlbumMediaViewModel";
}
