/*
 * Reads QuestShadowState's isLoading flag; its getter keeps the is-prefixed name isLoading rather
 * than a get prefix.
 */
package tw.com.pelnenor.storytime.view.fragment.questShadow

import kotlin.jvm.internal.PropertyReference1Impl

internal object IsLoadingReference : PropertyReference1Impl(
    QuestShadowState::class.java,
    "isLoading",
    "isLoading()Z",
    0,
) {
    override fun get(receiver: Any?): Boolean = (receiver as QuestShadowState).isLoading
}
