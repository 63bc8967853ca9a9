/*
 * show finds the target's place relative to the window's decor view, grows it by padding on each
 * side, and adds a full-screen MaskView over the decor. dismiss removes that view again. maskView
 * doubles as the showing flag, so show does nothing while a mask is up and dismiss does nothing
 * before show. MaskView paints the dim colour and then clears the highlight, as a circle for
 * STYLE_CIRCLE and a rounded rectangle for any other style.
 */
package tw.com.pelnenor.storytime.util.guideView

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

/**
 * A dimming mask laid over the activity's window, with a see-through highlight on the target view.
 * The mask takes the touches while it shows; [dismiss] removes it.
 */
class Guide internal constructor(
    private val targetView: View?,
    private val alpha: Int,
    private val graphStyle: Int,
    private val padding: Int,
    private val corner: Int
) {
    private var maskView: MaskView? = null

    fun show(activity: Activity?) {
        val target = targetView ?: return
        if (activity == null || activity.isFinishing || maskView != null) return
        val decor = activity.window.decorView as ViewGroup
        val targetLocation = IntArray(2).also { target.getLocationInWindow(it) }
        val decorLocation = IntArray(2).also { decor.getLocationInWindow(it) }
        // Example: a target at window x 50, a decor at 0 and padding 8 give left 42, and a width
        // of 100 then gives right 42 + 116 = 158.
        val left = (targetLocation[0] - decorLocation[0] - padding).toFloat()
        val top = (targetLocation[1] - decorLocation[1] - padding).toFloat()
        val rect = RectF(left, top, left + target.width + 2 * padding, top + target.height + 2 * padding)
        // The target must already be laid out, since its size and location are read once here and
        // are not updated afterwards.
        maskView = MaskView(activity, rect).also {
            decor.addView(it, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
    }

    fun dismiss() {
        val view = maskView ?: return
        (view.parent as? ViewGroup)?.removeView(view)
        // Cleared so that a later show can add a fresh mask.
        maskView = null
    }

    @SuppressLint("ViewConstructor")
    private inner class MaskView(context: Context, private val highlight: RectF) : View(context) {
        /**
         * The alpha, from 0 to 255, sets how dark the black dim is.
         */
        private val maskPaint = Paint().apply { color = Color.argb(alpha, 0, 0, 0) }
        private val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR) }

        override fun onDraw(canvas: Canvas) {
            // Drawing into an offscreen layer means CLEAR only erases the mask's own pixels, so
            // the views beneath show through the hole.
            val layer = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
            canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), maskPaint)
            if (graphStyle == STYLE_CIRCLE) {
                // The radius is half the longer side, so the circle spans the padded rectangle's
                // longer dimension, although the rectangle's corners can still fall outside it.
                val radius = maxOf(highlight.width(), highlight.height()) / 2
                canvas.drawCircle(highlight.centerX(), highlight.centerY(), radius, clearPaint)
            } else {
                canvas.drawRoundRect(highlight, corner.toFloat(), corner.toFloat(), clearPaint)
            }
            canvas.restoreToCount(layer)
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouchEvent(event: MotionEvent) = true
    }

    companion object {
        const val STYLE_RECTANGLE = 0
        const val STYLE_CIRCLE = 1
    }
}
