/*
 * Reads display size, the screen-layout size bucket and the current window width class from a
 * Context, and offers shortcuts for toasts and asset text.
 */
package tw.com.pelnenor.storytime.extensions

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.widget.Toast
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.window.layout.WindowMetricsCalculator
import dagger.hilt.android.internal.managers.ViewComponentManager
import tw.com.pelnenor.storytime.view.base.ScreenType
import tw.com.pelnenor.storytime.view.base.ScreenWidthType

fun Context.screenWidth(): Int {
    return resources.displayMetrics.widthPixels
}

fun Context.screenHeight(): Int {
    return resources.displayMetrics.heightPixels
}

val Context.screenType: ScreenType
    get() {
        // Only the size bits of screenLayout are compared; large and xlarge map to LARGE, and
        // every other value, including undefined, maps to MEDIUM.
        return when (resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) {
            Configuration.SCREENLAYOUT_SIZE_LARGE, Configuration.SCREENLAYOUT_SIZE_XLARGE -> ScreenType.LARGE
            else -> ScreenType.MEDIUM // = Configuration.SCREENLAYOUT_SIZE_NORMAL,Configuration.SCREENLAYOUT_SIZE_SMALL
        }
    }

/**
 * NARROW -> Phone in compact width, WIDE -> Tablet, wide or fold device
 */
@OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
val Context.screenWidthType: ScreenWidthType
    get() {
        // Window metrics need an Activity, so a Hilt fragment wrapper is unwrapped to its base
        // context, and any other Context throws.
        val activity = when (this) {
            is Activity -> this
            is ViewComponentManager.FragmentContextWrapper -> baseContext as Activity
            else -> throw IllegalArgumentException("Context must be an Activity or FragmentContextWrapper")
        }
        val windowMetrics = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(activity)
        val density = resources.displayMetrics.density
        // The pixel width is wrapped as Dp and divided by density, which gives dp; e.g. 1080 px at
        // density 2.625 is about 411 dp, which the Material window size class treats as Compact,
        // so the result is NARROW.
        val windowWidthDp = with(windowMetrics.bounds) {
            width().dp / density
        }
        val windowHeightDp = with(windowMetrics.bounds) {
            height().dp / density
        }
        val screenWidthType = WindowSizeClass.calculateFromSize(
            DpSize(
                windowWidthDp,
                windowHeightDp
            )
        ).widthSizeClass.let {
            when (it) {
                WindowWidthSizeClass.Compact -> ScreenWidthType.NARROW
                else -> ScreenWidthType.WIDE
            }
        }
        return screenWidthType
    }

/**
 * Both overloads only build the toast; the caller must call show().
 */
fun Context.toast(strRes: Int): Toast = Toast.makeText(this, strRes, Toast.LENGTH_SHORT)
fun Context.toast(str: String): Toast = Toast.makeText(this, str, Toast.LENGTH_SHORT)

/**
 * Reads the whole asset as text and closes the reader afterwards; a missing file throws.
 */
fun Context.assetString(fileName: String): String =
    this.assets.open(fileName).bufferedReader().use { it.readText() }
