/*
 * Declares the one method through which the dependency graph injects an InteractiveFragment
 * instance.
 */
package tw.com.pelnenor.storytime.view.media.interactive;

public interface InteractiveFragment_GeneratedInjector {
  void injectInteractiveFragment(InteractiveFragment interactiveFragment);
}
