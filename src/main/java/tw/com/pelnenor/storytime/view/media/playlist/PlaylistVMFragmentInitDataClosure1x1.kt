package tw.com.pelnenor.storytime.view.media.playlist

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Refreshes the selected playlist item whenever the player state or the current media item changes. */
class PlaylistVMFragmentInitDataClosure1x1(private val fragment: PlaylistVMFragment): suspend (CoroutineScope) -> Unit{

    override suspend fun invoke(scope: CoroutineScope) {
        scope.launch {
            fragment.viewModel.mPlayerState.collect { playerState ->
                fragment.updateSelectMediaItem()
            }
        }
        scope.launch {
            fragment.viewModel.mCurMediaItem.collect { mediaItem ->
                fragment.updateSelectMediaItem()
            }
        }
    }
}
