/*
 * Reads QuestShadowState's askCameraApplicationSettingRequest flag, using the same property, name
 * and getter signature as AskCameraApplicationSettingRequestReference, through an unbound property
 * reference.
 */
package tw.com.pelnenor.storytime.view.fragment.questShadow

import kotlin.jvm.internal.PropertyReference1Impl

internal object AskStorageApplicationSettingRequestReference : PropertyReference1Impl(
    QuestShadowState::class.java,
    "askCameraApplicationSettingRequest",
    "getAskCameraApplicationSettingRequest()Z",
    0,
) {
    override fun get(receiver: Any?): Boolean = (receiver as QuestShadowState).askCameraApplicationSettingRequest
}
