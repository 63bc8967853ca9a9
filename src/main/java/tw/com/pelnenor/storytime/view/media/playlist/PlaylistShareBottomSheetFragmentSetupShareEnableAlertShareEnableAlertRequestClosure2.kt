/*
 * Property reference to the Boolean PlaylistShareState.shareEnableAlertRequest; get casts its
 * receiver to PlaylistShareState and returns the flag, throwing ClassCastException otherwise.
 */
package tw.com.pelnenor.storytime.view.media.playlist

import kotlin.jvm.internal.PropertyReference1Impl

internal object PlaylistShareBottomSheetFragmentSetupShareEnableAlertShareEnableAlertRequestClosure2 : PropertyReference1Impl(PlaylistShareState::class.java, "shareEnableAlertRequest", "getShareEnableAlertRequest()Z", 0) {
    override fun get(receiver: Any?): Any? = (receiver as PlaylistShareState).shareEnableAlertRequest
}
