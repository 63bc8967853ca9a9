/*
 * Converts a Spanned into a Compose AnnotatedString. The text is copied, and each URLSpan becomes
 * a colored range tagged "URL" with the link as its string annotation, so a click handler can look
 * up the link by offset. All other spans are dropped.
 */
package tw.com.pelnenor.storytime.extensions

import android.text.Spanned
import android.text.style.URLSpan
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString

fun Spanned.toAnnotatedString(): AnnotatedString {
    return buildAnnotatedString {
        val spannedString = this@toAnnotatedString
        val urlSpans = spannedString.getSpans(0, spannedString.length, URLSpan::class.java)
        // End of the text already appended to the builder
        var currentIndex = 0
        var charIndex = 0
        // Walks every character position. Where a URLSpan starts, it flushes the plain text since
        // currentIndex, appends the link text, and moves currentIndex to the span end. For "see
        // here now" with a link on "here", index 5 appends "see " and then "here", leaving
        // currentIndex at 9.
        for (char in spannedString) {
            val spanStart = charIndex++
            val span = urlSpans.firstOrNull { spannedString.getSpanStart(it) == spanStart }
            if (span != null) {
                // Push links start
                if (spanStart > currentIndex) {
                    append(spannedString.subSequence(currentIndex, spanStart).toString())
                }
                val spanStyle = pushStyle(
                    SpanStyle(
                        color = Color(0xFF22B6B2),
                    )
                )
                // The finally block pops the color style even if appending throws. The inner pop
                // closes the URL annotation first, keeping the stack order.
                try {
                    pushStringAnnotation(tag = "URL", annotation = span.url)
                    append(
                        spannedString.subSequence(
                            spanStart,
                            spannedString.getSpanEnd(span)
                        ).toString()
                    )
                    pop()
                } finally {
                    pop(spanStyle)
                }
                // Push links end
                currentIndex = spannedString.getSpanEnd(span)
            }
        }
        // This appends the text after the last link, " now" in the example above, or the whole
        // text when there are no links.
        if (currentIndex < spannedString.length) {
            append(spannedString.subSequence(currentIndex, spannedString.length).toString())
        }
    }
}
