/*
 * Singleton no-argument callback; each call returns at once without effect.
 */
package tw.com.pelnenor.storytime.view.media.album.compose

object AlbumScreenStoryElementRowPreviewClosure4: () -> Unit {
    override fun invoke() {
    }
}
