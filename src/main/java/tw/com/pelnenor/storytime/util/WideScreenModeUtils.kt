/*
 * Chooses a grid span count. On wide screens the span is derived from the screen width; otherwise
 * the caller's default is used.
 */
package tw.com.pelnenor.storytime.util

import android.content.Context
import androidx.annotation.DimenRes
import tw.com.pelnenor.storytime.extensions.screenWidthType
import tw.com.pelnenor.storytime.extensions.screenWidth
import tw.com.pelnenor.storytime.view.base.isWide

object WideScreenModeUtils {

    fun spanCountWithDefault(context: Context, @DimenRes dimenId: Int, defaultSpanCount: Int) =
        if (context.screenWidthType.isWide()) {
            calculateSpanCount(context, dimenId)
        } else {
            defaultSpanCount
        }

    /**
     * For example, a width of 1000 divided by a dimension of 300 gives 3.33, which is truncated to
     * 3.
     */
    private fun calculateSpanCount(context: Context, @DimenRes dimenId: Int): Int {
        val dimen = context.resources.getDimension(dimenId)
        return (context.screenWidth() / dimen).toInt()
    }

}
