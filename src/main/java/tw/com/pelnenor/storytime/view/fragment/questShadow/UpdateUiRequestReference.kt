/*
 * Reads QuestShadowState's updateUiRequest, a nullable UpdateUiRequest from the compose request
 * package; get casts its receiver to QuestShadowState before reading it.
 */
package tw.com.pelnenor.storytime.view.fragment.questShadow

import kotlin.jvm.internal.PropertyReference1Impl
import tw.com.pelnenor.storytime.view.compose.request.UpdateUiRequest

internal object UpdateUiRequestReference : PropertyReference1Impl(
    QuestShadowState::class.java,
    "updateUiRequest",
    "getUpdateUiRequest()Ltw/com/pelnenor/storytime/view/compose/request/UpdateUiRequest;",
    0,
) {
    override fun get(receiver: Any?): UpdateUiRequest? = (receiver as QuestShadowState).updateUiRequest
}
