/*
 * Singleton no-argument callback; calling it has no effect and returns Unit.
 */
package tw.com.pelnenor.storytime.view.media.album.compose

object AlbumScreenAlbumScreenPreviewClosure13: () -> Unit {
    override fun invoke() {
    }
}
