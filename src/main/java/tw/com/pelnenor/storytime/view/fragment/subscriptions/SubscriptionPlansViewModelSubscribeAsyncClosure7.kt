/*
 * Property reference to SubscriptionState.fetchRestoreSubscriptRequest, whose getter returns an
 * Async, so code can pass it as a value.
 */
package tw.com.pelnenor.storytime.view.fragment.subscriptions

import kotlin.jvm.internal.PropertyReference1Impl

@Suppress("unused")
internal object SubscriptionPlansViewModelSubscribeAsyncClosure7 :
    PropertyReference1Impl(SubscriptionState::class.java, "fetchRestoreSubscriptRequest", "getFetchRestoreSubscriptRequest()Lcom/airbnb/mvrx/Async;", 0) {
    /**
     * Casting means a receiver that is not a SubscriptionState throws.
     */
    override fun get(receiver: Any?): Any? = (receiver as SubscriptionState).fetchRestoreSubscriptRequest
}
