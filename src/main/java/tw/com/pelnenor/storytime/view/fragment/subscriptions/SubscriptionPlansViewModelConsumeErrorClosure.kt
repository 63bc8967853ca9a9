/*
 * Reducer that returns a copy of the state with every queued error equal to the given one removed
 * from errorsRequest.
 */
package tw.com.pelnenor.storytime.view.fragment.subscriptions

import tw.com.pelnenor.storytime.view.media.album.ErrorMessageRequest

internal class SubscriptionPlansViewModelConsumeErrorClosure(private val error: ErrorMessageRequest) :
    Function1<SubscriptionState, SubscriptionState> {
    /**
     * If no entry matches, the list keeps its contents unchanged.
     */
    override fun invoke(oldState: SubscriptionState): SubscriptionState = oldState.copy(
        errorsRequest = oldState.errorsRequest.filterNot { it == error }
    )
}
