/*
 * Singleton no-argument callback; every call returns immediately with no effect.
 */
package tw.com.pelnenor.storytime.view.media.album.compose

object AlbumScreenAlbumScreenPreviewClosure7: () -> Unit {
    override fun invoke() {
    }
}
