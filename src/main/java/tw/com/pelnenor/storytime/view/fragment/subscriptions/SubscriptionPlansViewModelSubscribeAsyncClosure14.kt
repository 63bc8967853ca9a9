/*
 * Property reference to SubscriptionState.selectedPlanId, so code can pass that property around as
 * a value.
 */
package tw.com.pelnenor.storytime.view.fragment.subscriptions

import kotlin.jvm.internal.PropertyReference1Impl

@Suppress("unused")
internal object SubscriptionPlansViewModelSubscribeAsyncClosure14 :
    PropertyReference1Impl(SubscriptionState::class.java, "selectedPlanId", "getSelectedPlanId()Ljava/lang/String;", 0) {
    /**
     * Casting means a receiver that is not a SubscriptionState throws.
     */
    override fun get(receiver: Any?): Any? = (receiver as SubscriptionState).selectedPlanId
}
