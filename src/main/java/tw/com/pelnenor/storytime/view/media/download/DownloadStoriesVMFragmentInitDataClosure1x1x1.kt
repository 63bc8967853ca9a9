/*
 * Collects mDisplayMediaItems and redraws the toolbar with the seventh flag set on each emission,
 * ignoring the items. The collect call suspends until its scope is cancelled.
 */
package tw.com.pelnenor.storytime.view.media.download

import kotlinx.coroutines.CoroutineScope
import tw.com.pelnenor.storytime.R

internal class DownloadStoriesVMFragmentInitDataClosure1x1x1(
    private val vmFragment: DownloadStoriesVMFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        vmFragment.viewModel.mDisplayMediaItems.collect { mediaItems ->
            vmFragment.initToolbar(0, false, true, true, false, false, true, false, false, false,
                vmFragment.getString(R.string.playlist_download), vmFragment.viewModel)
        }
    }
}
