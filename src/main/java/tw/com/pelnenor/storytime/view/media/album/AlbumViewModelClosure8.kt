/*
 * Second singleton property reference to AlbumState.playerState, with the same name, signature and
 * getter as AlbumViewModelClosure5.
 */
package tw.com.pelnenor.storytime.view.media.album

import kotlin.jvm.internal.PropertyReference1Impl

internal object AlbumViewModelClosure8 : PropertyReference1Impl(
    AlbumState::class.java,
    "playerState",
    "getPlayerState()Ltw/com/pelnenor/storytime/media/state/PlayerState;",
    0
) {
    override fun get(receiver: Any?) = (receiver as AlbumState).playerState
}
