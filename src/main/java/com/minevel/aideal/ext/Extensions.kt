package com.minevel.aideal.ext

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.graphics.Bitmap
import android.util.Base64
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.ImageView
import com.android.volley.toolbox.ImageRequest
import com.minevel.aideal.RequestManager
import kotlin.math.roundToInt

/** dp to pixels with the system display density. */
fun Int.dpToPx(): Int = (this * Resources.getSystem().displayMetrics.density).roundToInt()

/** dp to pixels with the density of this view's display. */
fun View.dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).roundToInt()

/** The window of the activity behind this context. */
tailrec fun Context.getWindow(): Window = when (this) {
    is Activity -> window
    is ContextWrapper -> baseContext.getWindow()
    else -> throw IllegalStateException("No activity for $this")
}

fun String.encodeToBase64(): String = Base64.encodeToString(toByteArray(Charsets.UTF_8), Base64.NO_WRAP)

/** Escapes the text for a single- or double-quoted JavaScript string; non-ASCII as unicode escapes so the script stays ASCII. */
fun String.escapeForJavascript(): String = buildString {
    for (c in this@escapeForJavascript) {
        when (c) {
            '\\' -> append("\\\\")
            '\'' -> append("\\'")
            '"' -> append("\\\"")
            '\n' -> append("\\n")
            '\r' -> append("\\r")
            '\t' -> append("\\t")
            else -> if (c.code in 0x20..0x7e) append(c) else append("\\u").append(c.code.toString(16).padStart(4, '0'))
        }
    }
}

/** Loads the image at [url] into this view through the SDK's request queue. */
fun ImageView.loadImageByUrl(url: String) {
    RequestManager.getInstance(context).add(
        ImageRequest(url, { setImageBitmap(it) }, 0, 0, scaleType, Bitmap.Config.ARGB_8888,
            { Log.e("AID", "Load image failed: $url", it) })
    )
}
