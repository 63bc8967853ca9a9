/*
 * Reads a QuestShadowState's questShadowUiState as a non-null QuestShadowUiState, using the same
 * property and getter signature as ColoringDownloadUiStateReference and
 * CongratulationUiStateReference.
 */
package tw.com.pelnenor.storytime.view.fragment.questShadow

import kotlin.jvm.internal.PropertyReference1Impl

internal object QuestShadowItemUiStateReference : PropertyReference1Impl(
    QuestShadowState::class.java,
    "questShadowUiState",
    "getQuestShadowUiState()Ltw/com/pelnenor/storytime/view/fragment/questShadow/QuestShadowUiState;",
    0,
) {
    override fun get(receiver: Any?): QuestShadowUiState = (receiver as QuestShadowState).questShadowUiState
}
