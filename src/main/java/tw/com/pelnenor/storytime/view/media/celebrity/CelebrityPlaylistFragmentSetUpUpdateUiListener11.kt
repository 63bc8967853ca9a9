/*
 * Passes a present request's reason and data straight to updateUi, then asks the model to consume
 * it, and a null request changes nothing.
 */
package tw.com.pelnenor.storytime.view.media.celebrity

import androidx.compose.runtime.State
import tw.com.pelnenor.storytime.view.compose.request.UpdateUiRequest

internal suspend fun CelebrityPlaylistFragment.setUpUpdateUiListener(
    updateUiRequest: State<UpdateUiRequest?>,
    model: CelebrityPlaylistViewModel
) {
    val request = updateUiRequest.value
    if (request != null) {
        updateUi(request.reason, request.data)
        model.consumeUpdateUiRequest()
    }
}
