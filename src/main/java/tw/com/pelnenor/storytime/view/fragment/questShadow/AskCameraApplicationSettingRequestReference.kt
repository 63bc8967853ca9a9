/*
 * Reads QuestShadowState's askCameraApplicationSettingRequest flag through a one-argument property
 * reference.
 */
package tw.com.pelnenor.storytime.view.fragment.questShadow

import kotlin.jvm.internal.PropertyReference1Impl

internal object AskCameraApplicationSettingRequestReference : PropertyReference1Impl(
    QuestShadowState::class.java,
    "askCameraApplicationSettingRequest",
    "getAskCameraApplicationSettingRequest()Z",
    0,
) {
    /**
     * Casts the receiver, so anything but a QuestShadowState throws ClassCastException.
     */
    override fun get(receiver: Any?): Boolean = (receiver as QuestShadowState).askCameraApplicationSettingRequest
}
