/*
 * A singleton no-argument callback whose invoke body is empty.
 */
package tw.com.pelnenor.storytime.view.media.album.compose

internal object AlbumScreenStoryListPagePreviewClosure4 : () -> Unit {
    override fun invoke() {
    }
}
