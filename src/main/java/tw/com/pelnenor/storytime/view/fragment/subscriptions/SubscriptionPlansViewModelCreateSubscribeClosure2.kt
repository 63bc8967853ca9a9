/*
 * Reducer that stores the latest Async state of the create-subscription call in
 * fetchCreateSubscriptRequest.
 */
package tw.com.pelnenor.storytime.view.fragment.subscriptions

import com.airbnb.mvrx.Async
import tw.com.pelnenor.storytime.model.response.SubscriptionResponse

internal object SubscriptionPlansViewModelCreateSubscribeClosure2 :
    Function2<SubscriptionState, Async<SubscriptionResponse>, SubscriptionState> {
    /**
     * The whole Async value replaces the old one, so loading, success and failure each overwrite
     * the previous result.
     */
    override fun invoke(
        oldState: SubscriptionState,
        data: Async<SubscriptionResponse>
    ): SubscriptionState = oldState.copy(
        fetchCreateSubscriptRequest = data
    )
}
