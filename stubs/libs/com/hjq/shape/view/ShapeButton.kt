// Stand-in for ShapeView's ShapeButton (com.hjq.shape.view, JitPack, not served by any registry
// here): a Button whose shapeDrawableBuilder sets a GradientDrawable background with a solid
// fill and a 1dp stroke.
package com.hjq.shape.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.Button

open class ShapeButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    Button(context, attrs) {
    val shapeDrawableBuilder = ShapeDrawableBuilder(this)
}

class ShapeDrawableBuilder(private val view: View) {
    private var solidColor = Color.TRANSPARENT
    private var strokeColor = Color.TRANSPARENT

    fun setSolidColor(color: Int) = apply { solidColor = color }

    fun setStrokeColor(color: Int) = apply { strokeColor = color }

    fun intoBackground() {
        val strokeWidth = view.resources.displayMetrics.density.toInt().coerceAtLeast(1)
        view.background = GradientDrawable().apply {
            setColor(solidColor)
            setStroke(strokeWidth, strokeColor)
        }
    }
}
