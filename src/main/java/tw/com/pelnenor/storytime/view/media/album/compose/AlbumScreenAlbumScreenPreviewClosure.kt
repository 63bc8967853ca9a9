/*
 * Shared singleton no-argument callback whose invocation does nothing at all.
 */
package tw.com.pelnenor.storytime.view.media.album.compose

object AlbumScreenAlbumScreenPreviewClosure: () -> Unit {
    override fun invoke() {
    }
}
