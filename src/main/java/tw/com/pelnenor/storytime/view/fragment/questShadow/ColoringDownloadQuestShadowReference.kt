/*
 * Reads the questShadow of a QuestShadowState, which get returns as a nullable QuestShadow; the
 * getter signature names that same response model type.
 */
package tw.com.pelnenor.storytime.view.fragment.questShadow

import kotlin.jvm.internal.PropertyReference1Impl
import tw.com.pelnenor.storytime.model.response.QuestShadow

internal object ColoringDownloadQuestShadowReference : PropertyReference1Impl(
    QuestShadowState::class.java,
    "questShadow",
    "getQuestShadow()Ltw/com/pelnenor/storytime/model/response/QuestShadow;",
    0,
) {
    override fun get(receiver: Any?): QuestShadow? = (receiver as QuestShadowState).questShadow
}
