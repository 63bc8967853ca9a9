/*
 * String key naming TransitionCelebrityMediaViewModel, matching the binds key, plus a static field
 * that references the class by type.
 */
package tw.com.pelnenor.storytime.view.media.celebrity;

public final class TransitionCelebrityMediaViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static TransitionCelebrityMediaViewModel keepFieldType;

  public static String lazyClassKeyName = "tw.com.pelnenor.storytime.view.media.celebrity.TransitionCelebrityMediaViewModel";
}
