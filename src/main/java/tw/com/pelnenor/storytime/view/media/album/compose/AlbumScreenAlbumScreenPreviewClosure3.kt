/*
 * Singleton no-argument callback whose body is empty, so calls change nothing.
 */
package tw.com.pelnenor.storytime.view.media.album.compose

object AlbumScreenAlbumScreenPreviewClosure3: () -> Unit {
    override fun invoke() {
    }
}
