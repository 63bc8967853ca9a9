/*
 * Singleton no-argument callback with an empty body and no side effects.
 */
package tw.com.pelnenor.storytime.view.media.album.compose

object AlbumScreenAlbumScreenPreviewClosure8: () -> Unit {
    override fun invoke() {
    }
}
