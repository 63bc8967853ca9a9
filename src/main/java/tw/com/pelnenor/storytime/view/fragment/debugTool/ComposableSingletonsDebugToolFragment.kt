/*
 * Holds three reusable composable lambdas for a debug screen: two draw a fixed StoryText label,
 * padded 5 dp, full width and centred, inside a ColumnScope, and one reserves a 48 dp Spacer as a
 * LazyItemScope item. Each lambda is built once by composableLambdaInstance with its own key and
 * is read through the matching internal getter, so callers share one instance instead of making a
 * new lambda per composition. Every lambda runs the same steps in order: skip check, optional
 * trace start, content, optional trace end.
 */
package tw.com.pelnenor.storytime.view.fragment.debugTool

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kotlin.jvm.functions.Function3
import tw.com.pelnenor.storytime.compose.widget.StoryText

/**
 * The skip check masks the changed flags in i with 0x51. For example, i = 16 masks to 16, so the
 * body is skipped while the composer is skipping. i = 17 masks to 17, so the body runs anyway.
 */
object `ComposableSingletons$DebugToolFragmentKt` {
    // Each lambda skips its content when the composer reports that nothing changed.
    @JvmField
    var lambda_1: Function3<ColumnScope, Composer, Int, Unit> = composableLambdaInstance(2134412295, false) { columnS: ColumnScope, composer: Composer, i: Int ->
        if ((i and 0x51) == 16 && composer.skipping) composer.skipToGroupEnd()
        else {
            // The trace start reuses the lambda's key and i. The end call below is guarded by the
            // same check, so starts and ends stay paired.
            if (isTraceInProgress()) traceEventStart(
                2134412295, i, -1,
                "tw.com.pelnenor.storytime.view.fragment.debugTool.ComposableSingletons\$DebugToolFragmentKt.lambda-1.<anonymous> (DebugToolFragment.kt:156)",
            )
            StoryText(
                Modifier
                    .padding(5.dp)
                    .fillMaxWidth(),
                "取得最新的 events ",
                textAlign = TextAlign.Center,
            )
            if (isTraceInProgress()) traceEventEnd()
        }
    } as Function3<ColumnScope, Composer, Int, Unit>

    /**
     * This lambda has the same shape as lambda_1, with a different key and label text.
     */
    @JvmField
    var lambda_2: Function3<ColumnScope, Composer, Int, Unit> = composableLambdaInstance(1679536062, false) { columnS: ColumnScope, composer: Composer, i: Int ->
        if ((i and 0x51) == 16 && composer.skipping) composer.skipToGroupEnd()
        else {
            if (isTraceInProgress()) traceEventStart(
                1679536062, i, -1,
                "tw.com.pelnenor.storytime.view.fragment.debugTool.ComposableSingletons\$DebugToolFragmentKt.lambda-2.<anonymous> (DebugToolFragment.kt:170)",
            )
            StoryText(
                Modifier
                    .padding(5.dp)
                    .fillMaxWidth(),
                "清除歷史紀錄 events ",
                textAlign = TextAlign.Center,
            )
            if (isTraceInProgress()) traceEventEnd()
        }
    } as Function3<ColumnScope, Composer, Int, Unit>

    /**
     * This lambda takes a LazyItemScope receiver, so it fits a lazy list item slot. It ignores
     * that receiver and only reserves space.
     */
    @JvmField
    var lambda_3: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(-1458447638, false) { lazyItemS: LazyItemScope, composer: Composer, i: Int ->
        if ((i and 0x51) == 16 && composer.skipping) composer.skipToGroupEnd()
        else {
            if (isTraceInProgress()) traceEventStart(
                -1458447638, i, -1,
                "tw.com.pelnenor.storytime.view.fragment.debugTool.ComposableSingletons\$DebugToolFragmentKt.lambda-3.<anonymous> (DebugToolFragment.kt:290)",
            )
            Spacer(Modifier.size(48.dp), composer, 6)
            if (isTraceInProgress()) traceEventEnd()
        }
    } as Function3<LazyItemScope, Composer, Int, Unit>

    internal fun getLambda_1(): Function3<ColumnScope, Composer, Int, Unit> {
        return lambda_1
    }

    internal fun getLambda_2(): Function3<ColumnScope, Composer, Int, Unit> {
        return lambda_2
    }

    internal fun getLambda_3(): Function3<LazyItemScope, Composer, Int, Unit> {
        return lambda_3
    }
}
