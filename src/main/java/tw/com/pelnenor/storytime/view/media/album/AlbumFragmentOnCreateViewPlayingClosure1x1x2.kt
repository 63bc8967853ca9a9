/*
 * Property reference to AlbumState.playing, which is combined with a playlist match for the
 * indicator.
 */
package tw.com.pelnenor.storytime.view.media.album

import kotlin.jvm.internal.PropertyReference1Impl

internal object AlbumFragmentOnCreateViewPlayingClosure1x1x2 : PropertyReference1Impl(AlbumState::class.java, "playing", "getPlaying()Z", 0) {
    public override fun get(receiver: Any?): Any? {
        // The Boolean is boxed as Any?; a receiver that is not an AlbumState fails the cast.
        return (receiver as AlbumState).playing
    }
}
