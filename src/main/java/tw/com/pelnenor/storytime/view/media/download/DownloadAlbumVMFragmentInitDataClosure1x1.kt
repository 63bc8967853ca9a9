package tw.com.pelnenor.storytime.view.media.download

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Re-selects the current media item whenever the player state or the current item changes. */
internal class DownloadAlbumVMFragmentInitDataClosure1x1(private val fragment: DownloadAlbumVMFragment) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        scope.launch {
            fragment.viewModel.mPlayerState.collect {
                fragment.setSelectedMediaItem()
            }
        }

        scope.launch {
            fragment.viewModel.mCurMediaItem.collect {
                fragment.setSelectedMediaItem()
            }
        }
    }
}
