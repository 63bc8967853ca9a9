/*
 * Collects the view model's player state and, on each emitted state, has the fragment recompute
 * which story row is highlighted as playing.
 */
package tw.com.pelnenor.storytime.view.media.download

import kotlinx.coroutines.CoroutineScope

internal class DownloadPlaylistVMFragmentInitDataClosure1x1x1(
    private val fragment: DownloadPlaylistVMFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.mPlayerState.collect {
            fragment.updateSelectMediaItem()
        }
    }

}
