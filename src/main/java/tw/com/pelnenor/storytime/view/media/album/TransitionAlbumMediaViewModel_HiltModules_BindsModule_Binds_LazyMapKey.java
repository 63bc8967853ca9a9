/*
 * Holds the fully qualified TransitionAlbumMediaViewModel class name as a string map key,
 * alongside a static field of that type.
 */
package tw.com.pelnenor.storytime.view.media.album;

public final class TransitionAlbumMediaViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static TransitionAlbumMediaViewModel keepFieldType;

  public static String lazyClassKeyName = "tw.com.pelnenor.storytime.view.media.album.TransitionAlbumMediaViewModel";
}
