/*
 * Singleton no-argument callback with an empty body and no effect.
 */
package tw.com.pelnenor.storytime.view.media.album.compose

object AlbumScreenPlayerViewHeaderPreviewClosure2: () -> Unit {
    override fun invoke() {
    }
}
