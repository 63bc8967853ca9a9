package tw.com.pelnenor.storytime.view.media.download

import kotlinx.coroutines.CoroutineScope
import tw.com.pelnenor.storytime.R

internal class DownloadStoriesVMFragmentInitDataClosure1x1x1(
    private val vmFragment: DownloadStoriesVMFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        vmFragment.viewModel.mDisplayMediaItems.collect { mediaItems ->
            vmFragment.initToolbar(isTitle = false,
                isBack = true,
                isHelp = true,
                isClear = false,
                isSearch = false,
                isPlaylist = true,
                isPin = false,
                title = vmFragment.getString(R.string.playlist_download),
                onClickListener = vmFragment.viewModel)
        }
    }
}
