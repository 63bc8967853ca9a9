/*
 * Singleton no-argument callback that does nothing when it is invoked.
 */
package tw.com.pelnenor.storytime.view.media.album.compose

object AlbumScreenStoryElementRowPreviewClosure: () -> Unit {
    override fun invoke() {
    }
}
