/*
 * Reads QuestShadowState's toastRequest, typed as a nullable ToastRequest from the compose request
 * package, from the receiver given to get, which must be a QuestShadowState.
 */
package tw.com.pelnenor.storytime.view.fragment.questShadow

import kotlin.jvm.internal.PropertyReference1Impl
import tw.com.pelnenor.storytime.view.compose.request.ToastRequest

internal object ToastRequestReference : PropertyReference1Impl(
    QuestShadowState::class.java,
    "toastRequest",
    "getToastRequest()Ltw/com/pelnenor/storytime/view/compose/request/ToastRequest;",
    0,
) {
    override fun get(receiver: Any?): ToastRequest? = (receiver as QuestShadowState).toastRequest
}
