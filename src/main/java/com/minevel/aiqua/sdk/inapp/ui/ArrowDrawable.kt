/*
 * The text is laid out once, at construction, into a StaticLayout whose width is the text's
 * natural width clipped to what maxWidth leaves after the arrow and both paddings, never below
 * zero. The intrinsic size adds those back, and draw splits the bounds into a rounded body and an
 * arrow strip on the direction side. Alpha fades both the bubble and the text, while a colour
 * filter tints only the bubble.
 */
package com.minevel.aiqua.sdk.inapp.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import kotlin.math.ceil
import kotlin.math.min

/** A white speech bubble holding [text], at most [maxWidth] wide, whose arrow points to [direction] (where the badge is). */
internal class ArrowDrawable(context: Context, text: String, maxWidth: Float, private val direction: Direction) : Drawable() {
    private val density = context.resources.displayMetrics.density
    private val arrow = 8 * density
    private val padding = 12 * density
    private val radius = 12 * density
    private val bubblePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        setShadowLayer(2 * density, 0f, density, Color.argb(60, 0, 0, 0))
    }
    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.DKGRAY
        textSize = 14 * density
    }
    /**
     * Example at density 2: arrow 16, padding 24; with maxWidth 300 and text measuring 400 px, the
     * width is min(400, 300 - 16 - 48) = 236, so the text wraps at 236 and getIntrinsicWidth
     * returns 236 + 48 + 16 = 300.
     */
    private val textWidth = ceil(min(textPaint.measureText(text), maxWidth - arrow - 2 * padding).coerceAtLeast(0f)).toInt()
    private val layout = StaticLayout.Builder.obtain(text, 0, text.length, textPaint, textWidth)
        .setAlignment(Layout.Alignment.ALIGN_NORMAL).build()

    override fun getIntrinsicWidth() = (textWidth + 2 * padding + arrow).toInt()

    override fun getIntrinsicHeight() = (layout.height + 2 * padding).toInt()

    override fun draw(canvas: Canvas) {
        val b = RectF(bounds)
        val body = if (direction == Direction.LEFT) RectF(b.left + arrow, b.top, b.right, b.bottom) else RectF(b.left, b.top, b.right - arrow, b.bottom)
        val tipX = if (direction == Direction.LEFT) b.left else b.right
        val baseX = if (direction == Direction.LEFT) body.left else body.right
        // The arrow's tip sits a fixed 6 dp below the top padding whatever the bubble's height,
        // and its base spans 2 × arrow (16 dp) on the body edge.
        val midY = b.top + padding + 6 * density
        val path = Path().apply {
            // The rounded body and the triangle form one path filled by one drawPath, so the
            // shadow is cast once around the combined shape.
            addRoundRect(body, radius, radius, Path.Direction.CW)
            moveTo(baseX, midY - arrow)
            lineTo(tipX, midY)
            lineTo(baseX, midY + arrow)
            close()
        }
        canvas.drawPath(path, bubblePaint)
        canvas.save()
        // The text starts one padding inside the body, which puts it past the arrow strip when the
        // arrow is on the left.
        canvas.translate(body.left + padding, body.top + padding)
        layout.draw(canvas)
        canvas.restore()
    }

    override fun setAlpha(alpha: Int) {
        bubblePaint.alpha = alpha
        textPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        bubblePaint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity() = PixelFormat.TRANSLUCENT
}
