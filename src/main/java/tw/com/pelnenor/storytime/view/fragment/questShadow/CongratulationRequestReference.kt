/*
 * Reads QuestShadowState's congratulationRequest flag from the receiver given to get, which must
 * be a QuestShadowState or the cast throws.
 */
package tw.com.pelnenor.storytime.view.fragment.questShadow

import kotlin.jvm.internal.PropertyReference1Impl

internal object CongratulationRequestReference : PropertyReference1Impl(
    QuestShadowState::class.java,
    "congratulationRequest",
    "getCongratulationRequest()Z",
    0,
) {
    override fun get(receiver: Any?): Boolean = (receiver as QuestShadowState).congratulationRequest
}
