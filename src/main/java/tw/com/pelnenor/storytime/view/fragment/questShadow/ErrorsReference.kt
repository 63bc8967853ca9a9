/*
 * Reads QuestShadowState's errors list; get returns it as a nullable star-projected List, so
 * callers see its elements only as Any?.
 */
package tw.com.pelnenor.storytime.view.fragment.questShadow

import kotlin.jvm.internal.PropertyReference1Impl

internal object ErrorsReference : PropertyReference1Impl(
    QuestShadowState::class.java,
    "errors",
    "getErrors()Ljava/util/List;",
    0,
) {
    override fun get(receiver: Any?): List<*>? = (receiver as QuestShadowState).errors
}
