/*
 * Declares the hook through which dependencies are injected into a HomeFragment instance.
 */
package tw.com.pelnenor.storytime.view.fragment.home;

public interface HomeFragment_GeneratedInjector {
  void injectHomeFragment(HomeFragment homeFragment);
}
