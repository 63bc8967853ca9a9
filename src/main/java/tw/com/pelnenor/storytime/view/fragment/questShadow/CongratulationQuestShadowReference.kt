/*
 * Reads a QuestShadowState's questShadow as a nullable QuestShadow, with the same property and
 * getter signature as ColoringDownloadQuestShadowReference, through an unbound reference.
 */
package tw.com.pelnenor.storytime.view.fragment.questShadow

import kotlin.jvm.internal.PropertyReference1Impl
import tw.com.pelnenor.storytime.model.response.QuestShadow

internal object CongratulationQuestShadowReference : PropertyReference1Impl(
    QuestShadowState::class.java,
    "questShadow",
    "getQuestShadow()Ltw/com/pelnenor/storytime/model/response/QuestShadow;",
    0,
) {
    override fun get(receiver: Any?): QuestShadow? = (receiver as QuestShadowState).questShadow
}
