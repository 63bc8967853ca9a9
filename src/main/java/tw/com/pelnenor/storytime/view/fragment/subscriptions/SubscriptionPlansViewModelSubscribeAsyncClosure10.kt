/*
 * Property reference to the nullable iabPurchaseList, with all KProperty1 behaviour delegated to
 * SubscriptionState::iabPurchaseList.
 */
package tw.com.pelnenor.storytime.view.fragment.subscriptions

import com.android.billingclient.api.Purchase
import kotlin.reflect.KProperty1

internal object SubscriptionPlansViewModelSubscribeAsyncClosure10 :
    KProperty1<SubscriptionState, List<Purchase>?> by SubscriptionState::iabPurchaseList
