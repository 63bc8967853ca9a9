/*
 * Singleton property reference that reads the addToPlaylistRequest Async field, usable wherever a
 * KProperty1 over AlbumState is expected.
 */
package tw.com.pelnenor.storytime.view.media.album

import kotlin.jvm.internal.PropertyReference1Impl

// Property reference to AlbumState.addToPlaylistRequest
internal object AlbumViewModelSubscribeAsyncClosure5 : PropertyReference1Impl(
    AlbumState::class.java,
    "addToPlaylistRequest",
    "getAddToPlaylistRequest()Lcom/airbnb/mvrx/Async;",
    0
) {
    /**
     * Casting a null receiver, or any non-AlbumState receiver, throws here.
     */
    override fun get(receiver: Any?): Any? = (receiver as AlbumState).addToPlaylistRequest
}
