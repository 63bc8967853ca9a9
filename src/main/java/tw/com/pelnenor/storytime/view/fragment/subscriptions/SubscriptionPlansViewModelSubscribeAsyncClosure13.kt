/*
 * Property reference to SubscriptionState.iabProductDetailList, so code can pass that property
 * around as a value.
 */
package tw.com.pelnenor.storytime.view.fragment.subscriptions

import kotlin.jvm.internal.PropertyReference1Impl

@Suppress("unused")
internal object SubscriptionPlansViewModelSubscribeAsyncClosure13 :
    PropertyReference1Impl(SubscriptionState::class.java, "iabProductDetailList", "getIabProductDetailList()Ljava/util/List;", 0) {
    /**
     * Casting means a receiver that is not a SubscriptionState throws.
     */
    override fun get(receiver: Any?): Any? = (receiver as SubscriptionState).iabProductDetailList
}
