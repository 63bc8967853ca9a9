/*
 * Declares the single method through which a SplashActivity receives its injected members.
 */
package tw.com.pelnenor.storytime.view.activity;

public interface SplashActivity_GeneratedInjector {
  void injectSplashActivity(SplashActivity splashActivity);
}
