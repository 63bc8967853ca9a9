/*
 * Holds the TransitionCelebrityMediaViewModel class name as a string key, with a static field
 * typed as that class.
 */
package tw.com.pelnenor.storytime.view.media.celebrity;

public final class TransitionCelebrityMediaViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static TransitionCelebrityMediaViewModel keepFieldType;

  public static String lazyClassKeyName = "tw.com.pelnenor.storytime.view.media.celebrity.TransitionCelebrityMediaViewModel";
}
