/*
 * Reads the questShadowUiState of a QuestShadowState as a non-null QuestShadowUiState, through an
 * unbound property reference whose receiver is supplied to get.
 */
package tw.com.pelnenor.storytime.view.fragment.questShadow

import kotlin.jvm.internal.PropertyReference1Impl

internal object ColoringDownloadUiStateReference : PropertyReference1Impl(
    QuestShadowState::class.java,
    "questShadowUiState",
    "getQuestShadowUiState()Ltw/com/pelnenor/storytime/view/fragment/questShadow/QuestShadowUiState;",
    0,
) {
    override fun get(receiver: Any?): QuestShadowUiState = (receiver as QuestShadowState).questShadowUiState
}
