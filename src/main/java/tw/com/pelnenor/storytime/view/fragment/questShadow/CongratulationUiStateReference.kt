/*
 * Reads a QuestShadowState's questShadowUiState, the same property
 * ColoringDownloadUiStateReference reads, and returns a non-null QuestShadowUiState from the
 * receiver passed to get.
 */
package tw.com.pelnenor.storytime.view.fragment.questShadow

import kotlin.jvm.internal.PropertyReference1Impl

internal object CongratulationUiStateReference : PropertyReference1Impl(
    QuestShadowState::class.java,
    "questShadowUiState",
    "getQuestShadowUiState()Ltw/com/pelnenor/storytime/view/fragment/questShadow/QuestShadowUiState;",
    0,
) {
    override fun get(receiver: Any?): QuestShadowUiState = (receiver as QuestShadowState).questShadowUiState
}
