/*
 * Reducer that returns a copy of the state with every queued UI request equal to the given one
 * removed.
 */
package tw.com.pelnenor.storytime.view.fragment.subscriptions

import tw.com.pelnenor.storytime.view.media.album.UpdateUiRequest

internal class SubscriptionPlansViewModelConsumeUpdateUiRequestClosure(private val uiRequest: UpdateUiRequest) :
    Function1<SubscriptionState, SubscriptionState> {
    /**
     * Entries that do not match stay in place and keep their order.
     */
    override fun invoke(oldState: SubscriptionState): SubscriptionState = oldState.copy(
        updateUiRequest = oldState.updateUiRequest.filterNot { it == uiRequest }
    )
}
