/*
 * Treats the Int as dp and returns pixels using the system display density, truncated toward zero.
 */
package tw.com.pelnenor.storytime.extensions

import android.content.res.Resources
import android.util.TypedValue

fun Int.toDp(): Int = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP,
    this.toFloat(),
    Resources.getSystem().displayMetrics
).toInt()
