/*
 * Singleton no-op () -> Unit callback; calling it simply returns Unit.
 */
package tw.com.pelnenor.storytime.view.media.playlist

internal object PlaylistShareViewStoryPlaylistShareViewClosure5: () -> Unit {
    override fun invoke() {

    }

}
