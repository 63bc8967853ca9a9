/*
 * Declares the single method through which a MainActivity receives its injected members.
 */
package tw.com.pelnenor.storytime.view.activity;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
