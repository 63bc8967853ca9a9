/*
 * An image view for a message bubble that also carries the bubble's text, which InAppBadgeView
 * sets with the drawable.
 */
package com.minevel.aiqua.sdk.inapp.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

@Suppress("LeakingThis")
internal class MessageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    var text: String = ""
}
