/*
 * showIf switches between VISIBLE and GONE. setTextIfEmpty sets the text and hides the TextView
 * when that text is null or empty.
 */
package tw.com.pelnenor.storytime.extensions

import android.view.View
import android.widget.TextView

fun View.showIf(condition: Boolean) {
    visibility = if (condition) View.VISIBLE else View.GONE
}

fun TextView.setTextIfEmpty(text: String?) {
    setText(text)
    showIf(text.orEmpty().isNotEmpty())
}
