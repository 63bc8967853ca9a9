/*
 * Property reference to fetchPlansRequest, typed as Async of any value, delegating all KProperty1
 * behaviour.
 */
package tw.com.pelnenor.storytime.view.fragment.subscriptions

import com.airbnb.mvrx.Async
import kotlin.reflect.KProperty1

internal object SubscriptionPlansViewModelSubscribeAsyncClosure :
    KProperty1<SubscriptionState, Async<*>> by SubscriptionState::fetchPlansRequest
