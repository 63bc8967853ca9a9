/*
 * Declares the single method through which a GameActivity receives its injected members.
 */
package tw.com.pelnenor.storytime.view.activity;

public interface GameActivity_GeneratedInjector {
  void injectGameActivity(GameActivity gameActivity);
}
