/*
 * Singleton no-op () -> Unit callback; invoking it changes no state.
 */
package tw.com.pelnenor.storytime.view.media.playlist

internal object PlaylistShareViewStoryPlaylistShareViewClosure3: () -> Unit {
    override fun invoke() {

    }

}
