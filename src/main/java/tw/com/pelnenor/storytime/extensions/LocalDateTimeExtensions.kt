/*
 * Converts epoch-millisecond timestamps to date-times in the device's default zone and formats
 * them as text.
 */
package tw.com.pelnenor.storytime.extensions

import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter

fun Long.toLocalDateTime(): LocalDateTime =
    LocalDateTime.ofInstant(Instant.ofEpochMilli(this), ZoneId.systemDefault())

/**
 * The default pattern gives 24-hour time with seconds.
 */
fun LocalDateTime.formatToString(pattern: String = "yyyy-MM-dd HH:mm:ss"): String {
    val formatter = DateTimeFormatter.ofPattern(pattern)
    return formatter.format(this)
}
