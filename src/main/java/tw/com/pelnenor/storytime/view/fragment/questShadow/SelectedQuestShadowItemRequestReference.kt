/*
 * Reads QuestShadowState's selectedQuestShadowItemRequest, a nullable QuestShadowScanRequest, from
 * the receiver passed to get through an unbound property reference; callers must handle null.
 */
package tw.com.pelnenor.storytime.view.fragment.questShadow

import kotlin.jvm.internal.PropertyReference1Impl

internal object SelectedQuestShadowItemRequestReference : PropertyReference1Impl(
    QuestShadowState::class.java,
    "selectedQuestShadowItemRequest",
    "getSelectedQuestShadowItemRequest()Ltw/com/pelnenor/storytime/view/fragment/questShadow/QuestShadowScanRequest;",
    0,
) {
    override fun get(receiver: Any?): QuestShadowScanRequest? = (receiver as QuestShadowState).selectedQuestShadowItemRequest
}
