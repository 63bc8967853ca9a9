/*
 * Declares the one method through which the dependency graph injects a PlaylistVMFragment
 * instance.
 */
package tw.com.pelnenor.storytime.view.media.playlist;

public interface PlaylistVMFragment_GeneratedInjector {
  void injectPlaylistVMFragment(PlaylistVMFragment playlistVMFragment);
}
