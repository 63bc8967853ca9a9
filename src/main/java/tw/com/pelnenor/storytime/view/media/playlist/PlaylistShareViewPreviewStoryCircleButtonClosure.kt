/*
 * Singleton no-op () -> Unit callback; calling invoke does nothing at all.
 */
package tw.com.pelnenor.storytime.view.media.playlist

internal object PlaylistShareViewPreviewStoryCircleButtonClosure: () -> Unit {
    override fun invoke() {

    }

}
