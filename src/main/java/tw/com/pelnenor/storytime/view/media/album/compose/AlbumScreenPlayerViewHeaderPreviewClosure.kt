/*
 * Singleton no-argument callback; invoking it does nothing and returns Unit.
 */
package tw.com.pelnenor.storytime.view.media.album.compose

object AlbumScreenPlayerViewHeaderPreviewClosure: () -> Unit {
    override fun invoke() {
    }
}
