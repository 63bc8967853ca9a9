/*
 * Property reference to PlaylistShareState.playlistShareInfo, carrying its name and getter
 * signature; get casts the receiver to PlaylistShareState and returns that field, throwing
 * ClassCastException otherwise.
 */
package tw.com.pelnenor.storytime.view.media.playlist

import kotlin.jvm.internal.PropertyReference1Impl

internal object PlaylistShareBottomSheetFragmentOnCreateViewPlaylistShareInfoClosure1x1x2 : PropertyReference1Impl(PlaylistShareState::class.java, "playlistShareInfo", "getPlaylistShareInfo()Ltw/com/pelnenor/storytime/model/response/PlaylistShareInfo;", 0) {
    override fun get(receiver: Any?): Any? = (receiver as PlaylistShareState).playlistShareInfo
}
