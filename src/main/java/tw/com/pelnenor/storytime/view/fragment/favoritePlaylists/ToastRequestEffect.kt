/*
 * Shows a pending toast request's message through the context, then has the view model consume
 * that request.
 */
package tw.com.pelnenor.storytime.view.fragment.favoritePlaylists

import android.content.Context
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import tw.com.pelnenor.storytime.extensions.toast
import tw.com.pelnenor.storytime.view.compose.request.ToastRequest

private class ToastRequestEffect(
    private val context: Context,
    private val viewModel: FavoritePlaylistsViewModel,
    private val toastRequest: State<ToastRequest?>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Null means no pending toast, so neither the toast nor the consume call happens.
        if (toastRequest.value != null) {
            val request = toastRequest.value!!
            context.toast(request.text).show()
            viewModel.consumeToastRequest()
        }
    }
}
