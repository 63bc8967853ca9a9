/*
 * Singleton no-op () -> Unit callback; each call returns without effect.
 */
package tw.com.pelnenor.storytime.view.media.playlist

internal object PlaylistShareViewStoryPlaylistShareViewClosure2: () -> Unit {
    override fun invoke() {

    }

}
