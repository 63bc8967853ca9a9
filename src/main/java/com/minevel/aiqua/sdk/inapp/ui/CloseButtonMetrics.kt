package com.minevel.aiqua.sdk.inapp.ui

import android.content.Context
import android.util.TypedValue

/** Sizes of the in-app badge, its close buttons and message bubbles, in pixels. */
internal class CloseButtonMetrics(private val context: Context) {
    private fun dp(value: Float) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.resources.displayMetrics)

    fun closeButtonSize() = dp(24f)

    fun badgeSize() = dp(64f).toInt()

    fun horizontalMargin() = dp(16f)

    fun messageMarginStart() = dp(8f)

    fun messageMarginEnd() = dp(16f)
}
