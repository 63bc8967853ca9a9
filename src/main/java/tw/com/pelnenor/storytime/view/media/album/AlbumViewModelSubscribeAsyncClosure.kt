/*
 * Singleton property reference that reads the fetchAlbumRequest Async field, so any code expecting
 * a KProperty1 over AlbumState can select it.
 */
package tw.com.pelnenor.storytime.view.media.album

import kotlin.jvm.internal.PropertyReference1Impl

// Property reference to AlbumState.fetchAlbumRequest
internal object AlbumViewModelSubscribeAsyncClosure : PropertyReference1Impl(
    AlbumState::class.java,
    "fetchAlbumRequest",
    "getFetchAlbumRequest()Lcom/airbnb/mvrx/Async;",
    0
) {
    /**
     * The cast throws for a null receiver or for any object that is not an AlbumState.
     */
    override fun get(receiver: Any?): Any? = (receiver as AlbumState).fetchAlbumRequest
}
