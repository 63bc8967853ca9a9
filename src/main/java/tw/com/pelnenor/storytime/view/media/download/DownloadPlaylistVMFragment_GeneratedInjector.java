/*
 * Declares how a DownloadPlaylistVMFragment receives its injected members.
 */
package tw.com.pelnenor.storytime.view.media.download;

public interface DownloadPlaylistVMFragment_GeneratedInjector {
  void injectDownloadPlaylistVMFragment(DownloadPlaylistVMFragment downloadPlaylistVMFragment);
}
