/*
 * Carries the same TransitionAlbumMediaViewModel string key as its BindsModule counterpart, with a
 * static field that references the class by type.
 */
package tw.com.pelnenor.storytime.view.media.album;

public final class TransitionAlbumMediaViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static TransitionAlbumMediaViewModel keepFieldType;

  public static String lazyClassKeyName = "tw.com.pelnenor.storytime.view.media.album.TransitionAlbumMediaViewModel";
}
