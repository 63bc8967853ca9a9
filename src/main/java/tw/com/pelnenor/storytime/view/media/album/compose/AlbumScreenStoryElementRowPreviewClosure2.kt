/*
 * Singleton no-argument callback; its empty body leaves all state unchanged.
 */
package tw.com.pelnenor.storytime.view.media.album.compose

object AlbumScreenStoryElementRowPreviewClosure2: () -> Unit {
    override fun invoke() {
    }
}
