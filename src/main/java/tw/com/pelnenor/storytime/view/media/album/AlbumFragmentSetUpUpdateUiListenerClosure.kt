/*
 * A suspend function that reads the current update request from a Compose State. If a request is
 * set, it applies the request to the fragment and then clears it through the view model.
 */
package tw.com.pelnenor.storytime.view.media.album

import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope

internal class AlbumFragmentSetUpUpdateUiListenerClosure(
    private val updateUiRequestDelegate: State<UpdateUiRequest?>,
    private val fragment: AlbumFragment,
    private val model: AlbumViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Apply a pending UI update once, then mark it as handled
        updateUiRequestDelegate.value?.let { request ->
            fragment.updateUi(request.reason, request.data)
            // This call comes after updateUi, so if updateUi throws, consumeUpdateUiRequest is
            // never reached.
            model.consumeUpdateUiRequest()
        }
    }
}
