/*
 * Close-button image that plays an animation on each real visibility change: modal_show when it
 * becomes VISIBLE, and modal_hide for GONE or INVISIBLE.
 */
package com.minevel.aideal.view

import android.content.Context
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.minevel.aideal.R
import com.minevel.aideal.ext.dpToPx

internal class CloseButton(context: Context) : AppCompatImageView(context) {
    init {
        setImageDrawable(ContextCompat.getDrawable(context, R.drawable.close_button))

        layoutParams = FrameLayout.LayoutParams(dpToPx(36), dpToPx(36))
    }

    override fun setVisibility(visibility: Int) {
        // Returning early when the visibility is unchanged keeps repeated calls, such as
        // hideWebView on an already hidden button, from replaying the animation.
        if (visibility == this.visibility) return
        when (visibility) {
            VISIBLE ->
                startAnimation(
                    AnimationUtils.loadAnimation(
                        context,
                        R.anim.modal_show,
                    ),
                )

            GONE, INVISIBLE ->
                startAnimation(
                    AnimationUtils.loadAnimation(
                        context,
                        R.anim.modal_hide,
                    ),
                )
        }
        super.setVisibility(visibility)
    }
}
