/*
 * Stretches the bitmap into the bounds minus a shadow inset on every side, so the shadow has room
 * inside the drawable, while the intrinsic size stays size pixels either way.
 */
package com.minevel.aiqua.sdk.inapp.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

/** Draws a bitmap scaled to a square of [size] pixels, with a soft drop shadow when [hasShadow]. */
internal class BadgeDrawable(
    context: Context,
    private val bitmap: Bitmap,
    private val size: Int,
    private val hasShadow: Boolean,
) : Drawable() {
    /**
     * The shadow radius and the inset are both 2 dp, and the shadow is offset down by half that.
     * Example at density 3: the inset is 6 px, so a 192-px badge draws a 180-px bitmap.
     */
    private val shadow = if (hasShadow) context.resources.displayMetrics.density * 2 else 0f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG).apply {
        if (hasShadow) setShadowLayer(shadow, 0f, shadow / 2, Color.argb(80, 0, 0, 0))
    }

    override fun draw(canvas: Canvas) {
        val b = bounds
        canvas.drawBitmap(bitmap, null, RectF(b.left + shadow, b.top + shadow, b.right - shadow, b.bottom - shadow), paint)
    }

    override fun getIntrinsicWidth() = size

    override fun getIntrinsicHeight() = size

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity() = PixelFormat.TRANSLUCENT
}
