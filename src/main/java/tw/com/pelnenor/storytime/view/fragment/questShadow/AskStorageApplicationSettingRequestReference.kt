/*
 * Reads QuestShadowState's askStorageApplicationSettingRequest flag through an unbound property
 * reference.
 */
package tw.com.pelnenor.storytime.view.fragment.questShadow

import kotlin.jvm.internal.PropertyReference1Impl

internal object AskStorageApplicationSettingRequestReference : PropertyReference1Impl(
    QuestShadowState::class.java,
    "askStorageApplicationSettingRequest",
    "getAskStorageApplicationSettingRequest()Z",
    0,
) {
    override fun get(receiver: Any?): Boolean = (receiver as QuestShadowState).askStorageApplicationSettingRequest
}
