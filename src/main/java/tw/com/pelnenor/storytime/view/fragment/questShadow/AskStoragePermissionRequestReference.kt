/*
 * Reads QuestShadowState's askStoragePermissionRequest flag; get casts its argument, so it accepts
 * only a QuestShadowState receiver.
 */
package tw.com.pelnenor.storytime.view.fragment.questShadow

import kotlin.jvm.internal.PropertyReference1Impl

internal object AskStoragePermissionRequestReference : PropertyReference1Impl(
    QuestShadowState::class.java,
    "askStoragePermissionRequest",
    "getAskStoragePermissionRequest()Z",
    0,
) {
    override fun get(receiver: Any?): Boolean = (receiver as QuestShadowState).askStoragePermissionRequest
}
