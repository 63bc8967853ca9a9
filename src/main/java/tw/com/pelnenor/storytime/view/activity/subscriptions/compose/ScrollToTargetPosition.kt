/*
 * Animates the ScrollState to the stored target offset and must run in a coroutine; the float is
 * truncated, so 120.9 scrolls to 120.
 */
package tw.com.pelnenor.storytime.view.activity.subscriptions.compose

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableFloatState

class ScrollToTargetPosition(
    private val scrollState: ScrollState,
    private val targetPosition: MutableFloatState
) {
    suspend operator fun invoke() {
        scrollState.animateScrollTo(targetPosition.floatValue.toInt())
    }
}
