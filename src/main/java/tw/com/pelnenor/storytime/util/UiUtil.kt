/*
 * Collects UI helpers callable from Kotlin and, through @JvmStatic, from Java. They cover text
 * auto-sizing, dp conversion, window height classes, duration and date formatting, keyboard
 * control, click throttling, input filters, and color and currency parsing. Most helpers keep no
 * state. The shared state is the yyyy-MM-dd parser in sdf, used by getDateFormat, and the
 * last-click timestamp, used by isCanClick. Date helpers build SimpleDateFormat objects from the
 * dateFormat patterns. When parsing fails they fall back to an empty string, the current time or
 * zero.
 */
package tw.com.pelnenor.storytime.util

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.os.SystemClock
import android.text.InputFilter
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.window.layout.WindowMetricsCalculator

import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale

import timber.log.Timber

object UiUtil {
    /**
     * Uses the default locale because none is passed, and is reused by every getDateFormat call.
     */
    private val sdf = SimpleDateFormat("yyyy-MM-dd")
    /**
     * Elapsed-realtime of the last accepted click, read and rewritten only by isCanClick.
     */
    private var mLastClickTime: Long = 0

    fun autoSizing(context: Context, textView: TextView?, arrayIntID: Int) {
        val preSetSizes = context.resources.getIntArray(arrayIntID)
        // The preset sizes from the next call replace the default size steps enabled here; a null
        // textView skips both calls, but the resource is still read.
        textView?.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM)
        textView?.setAutoSizeTextTypeUniformWithPresetSizes(preSetSizes, TypedValue.COMPLEX_UNIT_SP)
    }

    fun dipToPixels(context: Context, dip: Int): Int {
        // The result is truncated toward zero, so 10 dp at density 2.625 gives 26.25 and returns
        // 26.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dip.toFloat(),
            context.resources.displayMetrics
        ).toInt()
    }

    fun setExpireTime(expireIn: Long): Long {
        // The result is in epoch seconds: expireIn 3600 with the clock at 1000 s gives 4600.
        return expireIn + System.currentTimeMillis() / 1000
    }

    // This defines what type of layout to show. You may use this to toggle different layouts
    // depending on window size.
    enum class WindowSizeClass { COMPACT, MEDIUM, EXPANDED }

    fun getHeightComputeWindowSizeClasses(activity: Activity): WindowSizeClass {
        // Measures the app's current window, not the whole display, so split-screen lowers the
        // class.
        val metrics = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(activity)
        // Calculate the window height of your app in dp.
        val height = metrics.bounds.height()
        val density = activity.resources.displayMetrics.density
        val heightDp = height / density
        // A 2000 px tall window at density 2.75 is about 727 dp, which is MEDIUM.
        return if (heightDp < 480f)
            WindowSizeClass.COMPACT
        else if (heightDp < 750f)
            WindowSizeClass.MEDIUM
        else
            WindowSizeClass.EXPANDED
    }


    /**
     * Patterns meant for dateToString and StringToDate; dateFormat2 is also the input format
     * calculateDayLeft expects.
     */
    val dateFormat1: String = "yyyy-MM-dd"
        get() = field

    val dateFormat2: String = "yyyy-MM-dd HH:mm:ss"
        get() = field

    val dateFormat3: String = "yyyy/MM/dd"
        get() = field

    /**
     * 時間格式 XX:XX:XX
     */
    @JvmStatic
    fun parseTime(duration: Int): String {
        val sb = StringBuffer()
        // duration is in seconds, and the multiplication is Int arithmetic, so it stays exact only
        // up to 2,147,483 seconds.
        val millisecond = duration * 1000
        if (millisecond <= 0) return "00:00:00"
        // Hours are not wrapped at 24: 3661 s gives 01:01:01, and 90000 s gives 25:00:00.
        val hours = millisecond / 60 / 60 / 1000
        var minutes = millisecond % 3600000 / 60 / 1000
        var seconds = millisecond % 3600000 % 60000 / 1000
        // Each field below 10 gets one leading zero; hours of 100 or more print all their digits.
        if (hours < 10) {
            sb.append(0)
        }
        sb.append(hours)
        sb.append(":")
        if (minutes < 10) {
            sb.append(0)
        }
        sb.append(minutes)
        sb.append(":")
        if (seconds < 10) {
            sb.append(0)
        }
        sb.append(seconds)
        return sb.toString()
    }

    /**
     * 時間格式 XX小時XX分鐘
     */
    @JvmStatic
    fun parseTimeInChinese(duration: Int): String {
        val sb = StringBuffer()
        val millisecond = duration * 1000
        // Zero or negative input returns this padded string, although normal output is unpadded.
        if (millisecond <= 0) return "00小時00分鐘"
        val hours = millisecond / 60 / 60 / 1000
        var minutes = millisecond % 3600000 / 60 / 1000
        val seconds = millisecond % 3600000 % 60000 / 1000
        // Hours appear only when nonzero and seconds are dropped, so 3725 s gives 1小時2分鐘 and 59 s
        // gives 0分鐘.
        if (hours > 0) {
            sb.append(hours)
            sb.append("小時")
        }
        sb.append(minutes).append("分鐘")
        return sb.toString()
    }

    @JvmStatic
    fun parseDateInChinese(date: Date?): String {
        if (date == null) return ""
        val c = Calendar.getInstance()
        c.time = date
        val year = c.get(Calendar.YEAR)
        // Calendar months are zero-based, so index 2 prints as 3月; no field is zero-padded.
        val month = c.get(Calendar.MONTH) + 1
        val day = c.get(Calendar.DAY_OF_MONTH)
        val sb = StringBuffer()
        sb.append(year).append("年").append(month).append("月").append(
            day
        ).append("日")
        return sb.toString()
    }

    @JvmStatic
    fun parseTimeWithoutHours(duration: Int): String {
        // Treats duration as minutes: 125 gives 02:05, and 6000 or more gives three-digit hours.
        val hours = "%02d".format(duration / 60)
        val minutes = "%02d".format(duration % 60)
        return "$hours:$minutes"
    }

    @JvmStatic
    val screenHeight: Int
        get() = Resources.getSystem().displayMetrics.heightPixels

    @JvmStatic
    val screenWidth: Int
        get() = Resources.getSystem().displayMetrics.widthPixels

    @JvmStatic
    fun showKeyboard(context: Context) {
        val imm =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // This toggles rather than shows, so calling it while the keyboard is up can hide it.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }

    @JvmStatic
    fun closeKeyboard(context: Context?, view: View?) {
        // Does nothing if either argument is null; the view's window token selects the window to
        // hide the keyboard from.
        if (context != null && view != null) {
            val imm =
                context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    @JvmStatic
    fun calculateDayLeft(endAt: String?): Int {
        var dayLeft = 0
        try {
            val now = Calendar.getInstance()
            val sdf = SimpleDateFormat(UiUtil.dateFormat2)
            val month = sdf.parse(endAt)

            // Moving now to the last millisecond of today makes the difference count whole days
            // after today.
            now[Calendar.HOUR_OF_DAY] = 23
            now[Calendar.MINUTE] = 59
            now[Calendar.SECOND] = 59
            now[Calendar.MILLISECOND] = 999

            // Integer division truncates: an end 36 hours after today ends gives 1, and the
            // function returns 2.
            dayLeft = ((month.time - now.time.time) / (24 * 60 * 60 * 1000)).toInt()
        } catch (e: ParseException) {
            e.printStackTrace()
            return 0
        }
        // Any end before, or less than a full day after, the end of today returns 0.
        return if (dayLeft > 0) dayLeft + 1 else 0
    }

    @JvmStatic
    val currentTime: Date
        get() {
            val calendar = GregorianCalendar()
            return calendar.time
        }

    @JvmStatic
    fun getDateFormat(time: String?): String {
        if (!TextUtils.isEmpty(time)) {
            try {
                // Parses a leading yyyy-MM-dd and reformats it, so a single-digit month or
                // trailing time text comes out in padded yyyy-MM-dd form.
                val date = sdf.parse(time)
                return dateToString(
                    date,
                    dateFormat1
                )
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }
        return ""
    }

    @JvmStatic
    fun dateToString(data: Date?, formatType: String?): String {
        return SimpleDateFormat(formatType).format(data)
    }

    @JvmStatic
    fun StringToDate(dateString: String?, formatType: String?): Date? {
        // Starts as the current time and is returned unchanged when dateString is empty or parsing
        // fails.
        var date = Date()
        if (!TextUtils.isEmpty(dateString)) {
            val format = SimpleDateFormat(formatType)
            try {
                date = format.parse(dateString)
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }
        return date
    }

    /**
     * Java-facing accessor; like the property, each call can update the stored click time.
     */
    @JvmName("canClick") fun isCanClick() = isCanClick

    @JvmStatic
    val isCanClick: Boolean
        get() {
            // A rejected call does not reset the timer: taps at 0, 600 and 1100 ms pass at 0 and
            // 1100.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return false
            }
            mLastClickTime = SystemClock.elapsedRealtime()
            return true
        }

    var EMOJI_FILTER: InputFilter =
        InputFilter { source, start, end, dest, dstart, dend ->
            for (index in start until end) {
                // Any UTF-16 surrogate, as used by most emoji, rejects the whole inserted chunk:
                // returning an empty string drops it, and null keeps the input.
                val type = Character.getType(source[index])
                if (type == Character.SURROGATE.toInt()) {
                    return@InputFilter ""
                }
            }
            null
        }

    var SPACE_FILTER: InputFilter =
        InputFilter { source, start, end, dest, dstart, dend ->
            for (index in start until end) {
                // isSpaceChar matches Unicode space, line and paragraph separators, but not tab or
                // newline.
                if (Character.isSpaceChar(source[index])) {
                    return@InputFilter ""
                }
            }
            null
        }

    fun getFormattedCurrency(amount: Double): String {
        val df = NumberFormat.getCurrencyInstance(Locale.TAIWAN) as DecimalFormat
        val symbols = df.currency
        // Currency.getSymbol uses the device's default locale, so the symbol text can differ
        // between devices.
        val currencySymbol = symbols?.symbol
        // The pattern drops decimals with half-even rounding, so 1234.5 becomes 1,234 after the
        // symbol.
        df.applyPattern("#,###")
        return currencySymbol + df.format(amount)
    }

    fun parseColorWithDefault(context: Context, color: String?, defaultColor: Int): Int {
        return try {
            // Here defaultColor is a color resource id, resolved through ContextCompat.
            if (color.isNullOrEmpty()) ContextCompat.getColor(context, defaultColor)
            else {
                // Accepts #RRGGBB, #AARRGGBB or a supported color name; anything else throws, is
                // logged, and falls back.
                Color.parseColor(color)
            }

        } catch (e: Exception) {
            Timber.e(e)
            ContextCompat.getColor(context, defaultColor)
        }
    }

    /**
     * Unlike the Context overload, defaultColor here is an already-resolved ARGB int and is
     * returned as is.
     */
    fun parseColorWithDefault(color: String?, defaultColor: Int): Int {
        try {
            if (color.isNullOrEmpty()) return defaultColor
            return Color.parseColor(color)
        } catch (e: Exception) {
            Timber.e(e)
        }
        return defaultColor
    }
}
