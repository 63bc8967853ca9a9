/*
 * Declares the one method through which the dependency graph injects a NowPlayingFragment
 * instance.
 */
package tw.com.pelnenor.storytime.view.media.nowplaying;

public interface NowPlayingFragment_GeneratedInjector {
  void injectNowPlayingFragment(NowPlayingFragment nowPlayingFragment);
}
