/*
 * A singleton property reference that reads updateUiRequest from an AlbumState, carrying the
 * owning class, property name and JVM getter signature.
 */
package tw.com.pelnenor.storytime.view.media.album

import kotlin.jvm.internal.PropertyReference1Impl

// Property reference to AlbumState::updateUiRequest
internal object AlbumFragmentSetUpUpdateUiListenerUpdateUiRequestClosure2 : PropertyReference1Impl(
    AlbumState::class.java,
    "updateUiRequest",
    "getUpdateUiRequest()Ltw/com/pelnenor/storytime/view/media/album/UpdateUiRequest;",
    0,
) {
    override fun get(receiver: Any?): Any? {
        // A receiver that is not an AlbumState throws ClassCastException here.
        return (receiver as AlbumState).updateUiRequest
    }
}
