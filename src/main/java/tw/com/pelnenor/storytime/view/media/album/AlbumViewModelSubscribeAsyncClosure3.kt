/*
 * Singleton property reference that reads the createPlaylistRequest Async field, usable wherever a
 * KProperty1 over AlbumState is expected.
 */
package tw.com.pelnenor.storytime.view.media.album

import kotlin.jvm.internal.PropertyReference1Impl

// Property reference to AlbumState.createPlaylistRequest
internal object AlbumViewModelSubscribeAsyncClosure3 : PropertyReference1Impl(
    AlbumState::class.java,
    "createPlaylistRequest",
    "getCreatePlaylistRequest()Lcom/airbnb/mvrx/Async;",
    0
) {
    /**
     * A null receiver, or one that is not an AlbumState, makes this cast throw.
     */
    override fun get(receiver: Any?): Any? = (receiver as AlbumState).createPlaylistRequest
}
