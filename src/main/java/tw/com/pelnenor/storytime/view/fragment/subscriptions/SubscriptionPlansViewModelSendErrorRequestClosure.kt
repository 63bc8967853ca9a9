/*
 * Reducer that appends a new ErrorMessageRequest, built from the message and popup flag, to the
 * end of errorsRequest.
 */
package tw.com.pelnenor.storytime.view.fragment.subscriptions

import tw.com.pelnenor.storytime.view.media.album.ErrorMessageRequest

internal class SubscriptionPlansViewModelSendErrorRequestClosure(private val errorMessage: String, private val isPopup: Boolean) :
    Function1<SubscriptionState, SubscriptionState> {
    /**
     * Earlier queued errors stay in the list until a consume reducer removes them.
     */
    override fun invoke(oldState: SubscriptionState): SubscriptionState = oldState.copy(
        errorsRequest = oldState.errorsRequest + ErrorMessageRequest(errorMessage, isPopup)
    )
}
