/*
 * A shared no-argument callback whose invocation does nothing.
 */
package tw.com.pelnenor.storytime.view.media.album.compose

internal object AlbumScreenStoryElementRowPreviewClosure6 : () -> Unit {
    override fun invoke() {
    }
}
