/*
 * Flips the shared MutableState Boolean on each call, so repeated invocations alternate it between
 * true and false.
 */
package tw.com.pelnenor.storytime.view.media.album.compose

import androidx.compose.runtime.MutableState

/**
 * 切換選單展開狀態
 */
internal class CollapsToolbarCollapsingToolbarClosure1x1x2x1x1x1x1(
    private val expandedDelegate: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        expandedDelegate.value = !expandedDelegate.value
    }
}
