/*
 * Singleton no-argument callback whose calls do nothing and return Unit.
 */
package tw.com.pelnenor.storytime.view.media.album.compose

object AlbumScreenAlbumScreenPreviewClosure9: () -> Unit {
    override fun invoke() {
    }
}
