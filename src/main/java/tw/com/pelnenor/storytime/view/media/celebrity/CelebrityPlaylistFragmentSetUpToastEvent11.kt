/*
 * Shows a short toast with the request's message using the fragment's context, then asks the model
 * to consume the request, and a null request does nothing.
 */
package tw.com.pelnenor.storytime.view.media.celebrity

import android.widget.Toast
import androidx.compose.runtime.State
import tw.com.pelnenor.storytime.view.compose.request.ToastRequest

internal suspend fun CelebrityPlaylistFragment.setUpToastEvent(
    toastRequest: State<ToastRequest?>,
    model: CelebrityPlaylistViewModel
) {
    val request = toastRequest.value
    if (request != null) {
        Toast.makeText(requireContext(), request.text, Toast.LENGTH_SHORT).show()
        model.consumeToastRequest()
    }
}
