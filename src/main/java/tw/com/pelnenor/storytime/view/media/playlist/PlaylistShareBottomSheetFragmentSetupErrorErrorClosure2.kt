/*
 * Property reference to PlaylistShareState.error, an ErrorMessageRequest; get casts its receiver
 * to PlaylistShareState and reads the field, throwing ClassCastException otherwise.
 */
package tw.com.pelnenor.storytime.view.media.playlist

import kotlin.jvm.internal.PropertyReference1Impl

internal object PlaylistShareBottomSheetFragmentSetupErrorErrorClosure2 : PropertyReference1Impl(PlaylistShareState::class.java, "error", "getError()Ltw/com/pelnenor/storytime/view/media/album/ErrorMessageRequest;", 0) {
    override fun get(receiver: Any?): Any? = (receiver as PlaylistShareState).error
}
