package tw.com.pelnenor.storytime.util

import android.content.Context
import java.util.Locale

object TimestampUtils {

    /**
     * Formats a length in seconds as m:ss, or h:mm:ss from one hour on, e.g. 75 -> "01:15".
     */
    fun secondToDurationFormat(context: Context, second: Long): String {
        val locale: Locale = context.resources.configuration.locales[0]
        val total = second.coerceAtLeast(0)
        val hours = total / 3600
        val minutes = total % 3600 / 60
        val seconds = total % 60
        return if (hours > 0) String.format(locale, "%d:%02d:%02d", hours, minutes, seconds)
        else String.format(locale, "%02d:%02d", minutes, seconds)
    }
}
