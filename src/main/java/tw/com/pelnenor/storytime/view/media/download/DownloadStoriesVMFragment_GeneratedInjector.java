/*
 * Declares how a DownloadStoriesVMFragment receives its injected members.
 */
package tw.com.pelnenor.storytime.view.media.download;

public interface DownloadStoriesVMFragment_GeneratedInjector {
  void injectDownloadStoriesVMFragment(DownloadStoriesVMFragment downloadStoriesVMFragment);
}
