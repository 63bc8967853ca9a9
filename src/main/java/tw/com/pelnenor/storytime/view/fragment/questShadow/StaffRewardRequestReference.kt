/*
 * Reads QuestShadowState's staffRewardRequest flag from whichever QuestShadowState is passed to
 * get, through an unbound property reference.
 */
package tw.com.pelnenor.storytime.view.fragment.questShadow

import kotlin.jvm.internal.PropertyReference1Impl

internal object StaffRewardRequestReference : PropertyReference1Impl(
    QuestShadowState::class.java,
    "staffRewardRequest",
    "getStaffRewardRequest()Z",
    0,
) {
    override fun get(receiver: Any?): Boolean = (receiver as QuestShadowState).staffRewardRequest
}
