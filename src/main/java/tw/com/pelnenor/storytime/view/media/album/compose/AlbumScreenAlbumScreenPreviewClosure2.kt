/*
 * Singleton callback that takes an index, ignores it, and does nothing.
 */
package tw.com.pelnenor.storytime.view.media.album.compose

object AlbumScreenAlbumScreenPreviewClosure2: (Int) -> Unit {
    override fun invoke(index: Int) {
    }
}
