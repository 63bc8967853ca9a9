/*
 * Reducer that appends an UpdateUiRequest built from the reason code and an optional Bundle to
 * updateUiRequest.
 */
package tw.com.pelnenor.storytime.view.fragment.subscriptions

import android.os.Bundle
import tw.com.pelnenor.storytime.view.media.album.UpdateUiRequest

internal class SubscriptionPlansViewModelSendUiUpdateClosure(private val reason: Int, private val data: Bundle?) :
    Function1<SubscriptionState, SubscriptionState> {
    /**
     * data may be null, and earlier requests stay queued.
     */
    override fun invoke(oldState: SubscriptionState): SubscriptionState = oldState.copy(
        updateUiRequest = oldState.updateUiRequest + UpdateUiRequest(reason,data)
    )
}
