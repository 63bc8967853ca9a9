/*
 * Supplies, as a string, the lazy map key naming TransitionNewHomeMediaViewModel for the
 * BindsModule binding.
 */
package tw.com.pelnenor.storytime.view.fragment.home;

public final class TransitionNewHomeMediaViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  // Keeps a reference to the key class type.
  static TransitionNewHomeMediaViewModel keepFieldType;

  public static String lazyClassKeyName = "tw.com.pelnenor.storytime.view.fragment.home.TransitionNewHomeMediaViewModel";
}
