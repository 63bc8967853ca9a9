/*
 * Carries the same DownloadAlbumMediaViewModel string key as the BindsModule counterpart, with a
 * static field referencing the class.
 */
package tw.com.pelnenor.storytime.view.media.download;

public final class DownloadAlbumMediaViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static DownloadAlbumMediaViewModel keepFieldType;

  public static String lazyClassKeyName = "tw.com.pelnenor.storytime.view.media.download.DownloadAlbumMediaViewModel";
}
