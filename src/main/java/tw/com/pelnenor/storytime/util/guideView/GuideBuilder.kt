package tw.com.pelnenor.storytime.util.guideView

import android.view.View

/**
 * Builds a [Guide]: a dimming mask over the activity with a see-through highlight around one view.
 */
class GuideBuilder {
    private var targetView: View? = null
    private var alpha = 255
    private var graphStyle = Guide.STYLE_RECTANGLE
    private var padding = 0
    private var corner = 0

    fun setTargetView(view: View) = apply { targetView = view }

    /** Mask opacity, 0 (clear) to 255 (opaque). */
    fun setAlpha(alpha: Int) = apply { this.alpha = alpha.coerceIn(0, 255) }

    /** Highlight shape: [Guide.STYLE_RECTANGLE] or [Guide.STYLE_CIRCLE]. */
    fun setHighTargetGraphStyle(style: Int) = apply { graphStyle = style }

    /** Space (px) between the target view and the highlight's edge. */
    fun setHighTargetPadding(padding: Int) = apply { this.padding = padding }

    /** Corner radius (px) of a rectangular highlight. */
    fun setHighTargetCorner(corner: Int) = apply { this.corner = corner }

    fun createGuide(): Guide = Guide(targetView, alpha, graphStyle, padding, corner)
}
