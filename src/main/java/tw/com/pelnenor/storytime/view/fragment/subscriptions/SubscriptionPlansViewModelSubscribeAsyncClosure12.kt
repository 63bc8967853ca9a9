/*
 * Property reference to the nullable retainPlansResponse, with all KProperty1 behaviour delegated
 * to SubscriptionState::retainPlansResponse.
 */
package tw.com.pelnenor.storytime.view.fragment.subscriptions

import kotlin.reflect.KProperty1
import tw.com.pelnenor.storytime.model.response.PlanResponse

internal object SubscriptionPlansViewModelSubscribeAsyncClosure12 :
    KProperty1<SubscriptionState, PlanResponse?> by SubscriptionState::retainPlansResponse
