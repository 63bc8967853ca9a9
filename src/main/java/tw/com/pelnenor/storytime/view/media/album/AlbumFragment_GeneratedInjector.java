/*
 * Declares the hook that injects its dependencies into an AlbumFragment.
 */
package tw.com.pelnenor.storytime.view.media.album;

public interface AlbumFragment_GeneratedInjector {
  void injectAlbumFragment(AlbumFragment albumFragment);
}
