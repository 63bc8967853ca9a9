/*
 * Suspending callback that dismisses the fragment once the observed dismissal flag becomes true.
 */
package tw.com.pelnenor.storytime.view.media.playlist

import androidx.compose.runtime.State

import kotlinx.coroutines.CoroutineScope

internal class PlaylistShareBottomSheetFragmentOnCreateViewClosure1x1x2(
    private val fragment: PlaylistShareBottomSheetFragment,
    private val isDismissFragmentDelegate: State<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The flag is read at each call, so while it is false, running the callback again has no
        // effect.
        if (isDismissFragmentDelegate.value) {
            fragment.dismiss()
        }
    }
}
