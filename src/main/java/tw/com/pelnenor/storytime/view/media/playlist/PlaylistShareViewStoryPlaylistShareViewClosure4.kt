/*
 * Singleton no-op () -> Unit callback; its invoke body is empty.
 */
package tw.com.pelnenor.storytime.view.media.playlist

internal object PlaylistShareViewStoryPlaylistShareViewClosure4: () -> Unit {
    override fun invoke() {

    }

}
