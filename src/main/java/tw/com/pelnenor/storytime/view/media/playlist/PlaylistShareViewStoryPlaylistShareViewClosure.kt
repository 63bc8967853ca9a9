/*
 * Singleton no-op (Boolean) -> Unit callback; the Boolean argument is ignored.
 */
package tw.com.pelnenor.storytime.view.media.playlist

internal object PlaylistShareViewStoryPlaylistShareViewClosure: (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {

    }
}
