/*
 * An image view that shows a close icon: setDrawable picks a shadowed or plain bitmap and wraps it
 * in a BadgeDrawable sized by CloseButtonMetrics.
 */
package com.minevel.aiqua.sdk.inapp.ui

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.syleza.qg.R

@Suppress("LeakingThis")
internal class CloseButton : AppCompatImageView {

    constructor(context: Context) : super(context, null, 0)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun setDrawable(hasShadow: Boolean) {

        val metrics = CloseButtonMetrics(context)

        val resId = if (hasShadow) {
            R.drawable.inapp_close_button
        } else {
            R.drawable.inapp_close_button_no_shadow
        }

        // Both resources must be bitmap drawables, because their raw bitmap is handed on to
        // BadgeDrawable.
        val closeButtonRes = ContextCompat.getDrawable(context, resId) as BitmapDrawable

        val closeButton =
            BadgeDrawable(
                context,
                closeButtonRes.bitmap,
                metrics.closeButtonSize().toInt(),
                hasShadow
            )
        setImageDrawable(closeButton)
    }
}
