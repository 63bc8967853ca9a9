/*
 * Singleton property reference to AlbumState.rawAlbumResponse; get casts its receiver to
 * AlbumState, so any other receiver type throws ClassCastException.
 */
package tw.com.pelnenor.storytime.view.media.album

import kotlin.jvm.internal.PropertyReference1Impl

internal object AlbumViewModelClosure : PropertyReference1Impl(
    AlbumState::class.java,
    "rawAlbumResponse",
    "getRawAlbumResponse()Ltw/com/pelnenor/storytime/model/response/NewAlbumResponse;",
    0
) {
    override fun get(receiver: Any?) = (receiver as AlbumState).rawAlbumResponse
}
