/*
 * Forwards a pending UI-update request's reason and data to the fragment's updateUi.
 */
package tw.com.pelnenor.storytime.view.fragment.home

import androidx.compose.runtime.State
import tw.com.pelnenor.storytime.view.compose.request.UpdateUiRequest

suspend fun updateUiRequestEffect(
    updateUiRequest: State<UpdateUiRequest?>,
    fragment: HomeFragment,
    viewModel: HomeViewModel
) {
    updateUiRequest.value?.let {
        fragment.updateUi(it.reason, it.data)
        // Consumed only after the fragment applies it; a null state skips both calls.
        viewModel.consumeUpdateUiRequest()
    }
}
