/*
 * Sets the shared MutableState to false; calling it when the state is already false leaves it
 * unchanged.
 */
package tw.com.pelnenor.storytime.view.media.album.compose

import androidx.compose.runtime.MutableState

/**
 * 收合選單
 */
internal class CollapsToolbarCollapsingToolbarClosure1x1x2x1x1x2x1(
    private val expandedDelegate: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        expandedDelegate.value = false
    }
}
