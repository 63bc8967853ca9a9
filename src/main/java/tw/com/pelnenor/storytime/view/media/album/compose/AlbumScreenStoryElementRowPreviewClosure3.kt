/*
 * Singleton no-argument callback with no effect beyond returning Unit.
 */
package tw.com.pelnenor.storytime.view.media.album.compose

object AlbumScreenStoryElementRowPreviewClosure3: () -> Unit {
    override fun invoke() {
    }
}
