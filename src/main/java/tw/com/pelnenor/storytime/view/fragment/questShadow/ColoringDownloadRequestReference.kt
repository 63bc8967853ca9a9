/*
 * Reads QuestShadowState's coloringDownloadRequest flag from the state instance passed to get, as
 * an unbound property reference.
 */
package tw.com.pelnenor.storytime.view.fragment.questShadow

import kotlin.jvm.internal.PropertyReference1Impl

internal object ColoringDownloadRequestReference : PropertyReference1Impl(
    QuestShadowState::class.java,
    "coloringDownloadRequest",
    "getColoringDownloadRequest()Z",
    0,
) {
    override fun get(receiver: Any?): Boolean = (receiver as QuestShadowState).coloringDownloadRequest
}
