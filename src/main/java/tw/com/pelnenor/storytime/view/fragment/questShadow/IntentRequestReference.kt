/*
 * Reads the Intent held in QuestShadowState's intentRequest; get returns Intent?, so callers must
 * handle an absent request.
 */
package tw.com.pelnenor.storytime.view.fragment.questShadow

import android.content.Intent
import kotlin.jvm.internal.PropertyReference1Impl

internal object IntentRequestReference : PropertyReference1Impl(
    QuestShadowState::class.java,
    "intentRequest",
    "getIntentRequest()Landroid/content/Intent;",
    0,
) {
    override fun get(receiver: Any?): Intent? = (receiver as QuestShadowState).intentRequest
}
