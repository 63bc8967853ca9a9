/*
 * Compose modifier helpers: applyIf adds modifiers only when a condition holds, and storyClickable
 * wraps clickable with a throttle that runs onClick at most once per interval and shows a toast
 * for taps that come too early. The last accepted click time is held in remembered state, so it
 * survives recomposition and resets when the composable leaves the composition.
 */
package tw.com.pelnenor.storytime.extensions

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import tw.com.pelnenor.storytime.R

/**
 * Default throttle window in milliseconds.
 */
const val clickableInterval = 3000L

fun Modifier.applyIf(condition: Boolean, block: Modifier.() -> Modifier): Modifier =
    if (condition) block(this) else this

@Composable
fun Modifier.storyClickable(
    intervalMillis: Long = clickableInterval,
    enabled: Boolean = true,
    hasIndication: Boolean = true,
    toastText: String = stringResource(id = R.string.retry),
    onClick: () -> Unit
): Modifier {
    val context = LocalContext.current
    val lastClickTimeMillis = remember { mutableLongStateOf(0L) }

    val indication = LocalIndication.current
    val interactionSource: MutableInteractionSource? =
        if (hasIndication) {
            remember { MutableInteractionSource() }
        } else {
            null
        }

    // Clicks within intervalMillis of the last accepted one only show a toast
    val clickCallback = remember(intervalMillis, onClick, context, toastText) {
        {
            val timeMillis = System.currentTimeMillis()
            // The comparison is strictly greater, so with the 3000 ms default, after a tap
            // accepted at t=0, a tap at 2500 shows the toast and one at 3001 runs. Rejected taps
            // do not move the stored time, and since it starts at 0 the first tap passes.
            if (timeMillis - lastClickTimeMillis.longValue > intervalMillis) {
                lastClickTimeMillis.longValue = timeMillis
                onClick()
            } else {
                context
                    .toast(toastText)
                    .show()
            }
        }
    }

    return clickable(
        interactionSource = interactionSource,
        indication = if (hasIndication) indication else null,
        enabled = enabled,
        onClick = clickCallback
    )
}
