/*
 * Singleton no-argument callback whose invocation performs no work at all.
 */
package tw.com.pelnenor.storytime.view.media.album.compose

object AlbumScreenStoryElementRowPreviewClosure5: () -> Unit {
    override fun invoke() {
    }
}
