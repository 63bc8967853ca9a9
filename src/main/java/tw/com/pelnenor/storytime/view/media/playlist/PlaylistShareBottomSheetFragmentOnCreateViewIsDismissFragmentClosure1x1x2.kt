/*
 * Property reference to PlaylistShareState.isDismissFragment: get casts its receiver and returns
 * the Boolean flag, so any other receiver type throws ClassCastException.
 */
package tw.com.pelnenor.storytime.view.media.playlist

import kotlin.jvm.internal.PropertyReference1Impl

internal object PlaylistShareBottomSheetFragmentOnCreateViewIsDismissFragmentClosure1x1x2 : PropertyReference1Impl(PlaylistShareState::class.java, "isDismissFragment", "isDismissFragment()Z", 0) {
    override fun get(receiver: Any?): Any? = (receiver as PlaylistShareState).isDismissFragment
}
