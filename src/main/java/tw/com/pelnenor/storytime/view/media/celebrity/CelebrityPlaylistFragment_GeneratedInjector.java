/*
 * Declares the single call through which a CelebrityPlaylistFragment has its dependencies
 * injected.
 */
package tw.com.pelnenor.storytime.view.media.celebrity;

public interface CelebrityPlaylistFragment_GeneratedInjector {
  void injectCelebrityPlaylistFragment(
      CelebrityPlaylistFragment celebrityPlaylistFragment);
}
