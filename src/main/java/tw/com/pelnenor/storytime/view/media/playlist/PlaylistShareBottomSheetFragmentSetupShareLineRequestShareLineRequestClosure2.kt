/*
 * Property reference to PlaylistShareState.shareLineRequest, a PlaylistShareRequest; get casts the
 * receiver to PlaylistShareState and returns the field, failing with ClassCastException for other
 * types.
 */
package tw.com.pelnenor.storytime.view.media.playlist

import kotlin.jvm.internal.PropertyReference1Impl

internal object PlaylistShareBottomSheetFragmentSetupShareLineRequestShareLineRequestClosure2 : PropertyReference1Impl(PlaylistShareState::class.java, "shareLineRequest", "getShareLineRequest()Ltw/com/pelnenor/storytime/view/media/playlist/PlaylistShareRequest;", 0) {
    override fun get(receiver: Any?): Any? = (receiver as PlaylistShareState).shareLineRequest
}
