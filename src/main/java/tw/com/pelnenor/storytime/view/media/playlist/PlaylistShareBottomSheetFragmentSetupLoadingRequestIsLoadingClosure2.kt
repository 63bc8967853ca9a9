/*
 * Property reference to PlaylistShareState.isLoading; get casts the receiver and returns the
 * Boolean, throwing ClassCastException for other types.
 */
package tw.com.pelnenor.storytime.view.media.playlist

import kotlin.jvm.internal.PropertyReference1Impl

internal object PlaylistShareBottomSheetFragmentSetupLoadingRequestIsLoadingClosure2 : PropertyReference1Impl(PlaylistShareState::class.java, "isLoading", "isLoading()Z", 0) {
    override fun get(receiver: Any?): Any? = (receiver as PlaylistShareState).isLoading
}
