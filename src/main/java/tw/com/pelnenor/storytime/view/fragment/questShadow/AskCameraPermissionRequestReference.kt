/*
 * Reads the askCameraPermissionRequest flag of whichever QuestShadowState is passed to get, as an
 * unbound property reference.
 */
package tw.com.pelnenor.storytime.view.fragment.questShadow

import kotlin.jvm.internal.PropertyReference1Impl

internal object AskCameraPermissionRequestReference : PropertyReference1Impl(
    QuestShadowState::class.java,
    "askCameraPermissionRequest",
    "getAskCameraPermissionRequest()Z",
    0,
) {
    override fun get(receiver: Any?): Boolean = (receiver as QuestShadowState).askCameraPermissionRequest
}
