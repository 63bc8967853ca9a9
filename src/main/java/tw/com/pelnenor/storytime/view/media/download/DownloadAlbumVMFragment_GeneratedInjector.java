/*
 * Declares how a DownloadAlbumVMFragment receives its injected members.
 */
package tw.com.pelnenor.storytime.view.media.download;

public interface DownloadAlbumVMFragment_GeneratedInjector {
  void injectDownloadAlbumVMFragment(DownloadAlbumVMFragment downloadAlbumVMFragment);
}
