/*
 * Declares the single method through which a HistoryFragment receives its injected dependencies.
 */
package tw.com.pelnenor.storytime.view.media.record;

public interface HistoryFragment_GeneratedInjector {
  void injectHistoryFragment(HistoryFragment unsafeCastedFragment);
}
