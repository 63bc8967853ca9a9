/*
 * Suspending callback that passes the latest playlist share info from a Compose State to the
 * fragment's onShareEnableChanged handler.
 */
package tw.com.pelnenor.storytime.view.media.playlist

import androidx.compose.runtime.State

import kotlinx.coroutines.CoroutineScope

import tw.com.pelnenor.storytime.model.response.PlaylistShareInfo

internal class PlaylistShareBottomSheetFragmentOnCreateViewClosure1x1x1(
    private val fragment: PlaylistShareBottomSheetFragment,
    private val playlistShareInfoDelegate: State<PlaylistShareInfo>
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope is unused, and State.value is read at each call, so the current info is what gets
     * forwarded.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.onShareEnableChanged(playlistShareInfoDelegate.value)
    }
}
