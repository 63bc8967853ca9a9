/*
 * Builds a floating badge view: a rounded, colored square with an icon loaded from a URL and a
 * bold countdown label along its bottom. The badge position is kept in companion-object fields, so
 * every BadgeIcon instance reads and writes the same coordinates, and a new badge inherits where
 * the last one was placed. Construction seeds that shared position from the default corner only
 * when it is still (0,0), then adds the background, icon and text in that order, so the text draws
 * on top. Callers feed remaining milliseconds to updateCountdown, and visibility changes play show
 * or hide animations.
 */
package com.minevel.aideal.view

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.minevel.aideal.BadgePositionOverride
import com.minevel.aideal.ConfigLang
import com.minevel.aideal.R
import com.minevel.aideal.ext.dpToPx
import com.minevel.aideal.ext.loadImageByUrl

internal class BadgeIcon(
    context: Context,
    private val baseColor: String?,
    notice: String?,
    private val iconUrl: String,
    private val messageLang: ConfigLang
) : RelativeLayout(context) {

    companion object {
        private const val DEFAULT_TEXT = "60:00"
        private const val DEFAULT_PRESENT_TEXT = "NOTICE"

        private const val TEXT_COLOR = "#FFFFFFFF"
        private const val BACKGROUND_COLOR = "#00000000"
        private const val CORNER_RADIUS = 20
        private const val ICON_SIZE = 40
        private const val TEXT_SIZE = 12f
        private const val TEXT_HEIGHT = 14
        private const val TEXT_BOTTOM_MARGIN = 5
        private const val MARGIN = 10
        private const val BOTTOM_MARGIN = 20

        /**
         * Shared by all instances for the life of the process. (0,0) counts as "unset" in init, so
         * a badge deliberately placed at the exact top-left corner gets reseeded to the default.
         */
        private var positionX = 0f
        private var positionY = 0f
    }

    val presentText = notice ?: DEFAULT_PRESENT_TEXT

    /**
     * Setting the same value does nothing. Any other value moves the view at once and stores the
     * new position through setPosition.
     */
    var badgePositionOverride: BadgePositionOverride = BadgePositionOverride.DEFAULT
        set(value) {
            if (value == field) return
            field = value
            setPosition(getDefaultBadgeIconPosition())
        }

    private val margin = MARGIN.dpToPx().toFloat()
    private val background = View(context)
    private val icon = ImageView(context)
    val text = TextView(context)

    val badgeIconPosition: Pair<Float, Float>
        get() = positionX to positionY

    /**
     * Moves this view and records the coordinates in the shared fields, so later badges start at
     * the same spot.
     */
    fun setPosition(position: Pair<Float, Float>) {
        x = position.first
        y = position.second
        positionX = x
        positionY = y
    }

    /**
     * Only rewrites the stored coordinates and does not move this view. The change shows when a
     * new badge is built or when setPosition(badgeIconPosition) is called.
     */
    fun resetBadgeIconPosition() {
        val position = getDefaultBadgeIconPosition()
        positionX = position.first
        positionY = position.second
    }

    /**
     * Runs after margin is initialised, because it is declared later. It stores the default
     * position but does not assign x or y on the view itself.
     */
    init {
        if (positionX == 0f && positionY == 0f) {
            getDefaultBadgeIconPosition().also {
                positionX = it.first
                positionY = it.second
            }
        }
        addBackground()
        addIcon()
        addText()
    }

    /**
     * Example: 3,725,000 ms gives 3725 s, second 5, timeInMin 62, min 2, hr 1 and totalMin 62.
     * Universal receives "01", "02", "05", while Japanese and English receive "62".
     */
    fun updateCountdown(countDown: Long) {
        val timeInSec = countDown / 1000
        val second = timeInSec % 60
        val timeInMin = timeInSec / 60
        val min = timeInMin % 60
        val hr = timeInMin / 60 % 60
        val hrStr = hr.toString().padStart(2, '0')
        val minStr = min.toString().padStart(2, '0')
        val secStr = second.toString().padStart(2, '0')
        val totalMin = 60 * hr + min
        val totalMinStr = totalMin.toString().padStart(2, '0')

        // There is no else branch, so this when expression must cover every ConfigLang case to
        // compile.
        text.text = when (messageLang) {
            ConfigLang.UNIVERSAL -> getUniversalCountdown(hr, hrStr, minStr, secStr)
            ConfigLang.JAPANESE -> getJapaneseCountdown(totalMin, totalMinStr, secStr)
            ConfigLang.ENGLISH -> getEnglishCountdown(totalMin, totalMinStr, secStr)
        }
    }

    private fun getUniversalCountdown(hr: Long, hrStr: String, minStr: String, secStr: String) =
        if (hr > 0) {
            context.getString(R.string.countdown_timer_universal_over_one_hour, hrStr, minStr, secStr)
        } else {
            context.getString(R.string.countdown_timer_universal_less_one_hour, minStr, secStr)
        }

    /**
     * Shows whole minutes while at least one minute remains and switches to seconds below that.
     * For example, 45,000 ms gives secStr "45".
     */
    private fun getJapaneseCountdown(totalMin: Long, totalMinStr: String, secStr: String) =
        if (totalMin > 0) {
            context.getString(R.string.countdown_timer_jp_over_one_min, totalMinStr)
        } else {
            context.getString(R.string.countdown_timer_jp_less_one_min, secStr)
        }

    private fun getEnglishCountdown(totalMin: Long, totalMinStr: String, secStr: String) =
        if (totalMin > 0) {
            context.getString(R.string.countdown_timer_eng_over_one_min, totalMinStr)
        } else {
            context.getString(R.string.countdown_timer_eng_less_one_min, secStr)
        }

    /**
     * Coordinates come from the system display metrics, which describe the whole screen rather
     * than the parent layout. The bottom positions sit 180 dp above the screen's bottom edge.
     */
    private fun getDefaultBadgeIconPosition(): Pair<Float, Float> {
        val displayMetrics = Resources.getSystem().displayMetrics
        val bottomOffset = 180.dpToPx()
        return when (val override = badgePositionOverride) {
            is BadgePositionOverride.DEFAULT, is BadgePositionOverride.BottomLeft -> {
                margin to (displayMetrics.heightPixels - bottomOffset).toFloat()
            }
            is BadgePositionOverride.BottomRight -> (
                (displayMetrics.widthPixels - getWidth() - margin) to
                    (displayMetrics.heightPixels - bottomOffset).toFloat()
                )
            is BadgePositionOverride.TopRight -> {
                (displayMetrics.widthPixels - getWidth()).toFloat() - margin to margin
            }
            is BadgePositionOverride.Custom -> {
                val customX = override.x
                val customY = override.y
                // Negative custom coordinates keep the current position on that axis
                val x = if (customX < 0) getX() else customX
                val y = if (customY < 0) getY() else customY
                x to y
            }
        }
    }

    private fun addBackground() {
        setBackgroundColor(Color.parseColor(BACKGROUND_COLOR))
        // If parsing throws, for example on a malformed string, the error is logged and the badge
        // falls back to red.
        val baseColor = try {
            Color.parseColor(baseColor)
        } catch (e: Exception) {
            Log.e("CampaignLayout", "updateBadge -> baseColor", e)
            Color.RED
        }
        val bg = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            // These are four corners, each given as an x and y radius pair. The radius is in raw
            // pixels, not converted from dp.
            cornerRadii = floatArrayOf(
                CORNER_RADIUS.toFloat(),
                CORNER_RADIUS.toFloat(),
                CORNER_RADIUS.toFloat(),
                CORNER_RADIUS.toFloat(),
                CORNER_RADIUS.toFloat(),
                CORNER_RADIUS.toFloat(),
                CORNER_RADIUS.toFloat(),
                CORNER_RADIUS.toFloat()
            )
            setColor(baseColor)
        }
        background.background = bg

        // A 60 dp square pinned to the bottom. The text row below is also 60 dp wide and
        // bottom-aligned, so it overlays the lower part of this square.
        val size = 60.dpToPx()
        LayoutParams(size, size).apply { addRule(ALIGN_PARENT_BOTTOM) }
            .also { addView(background, it) }
    }

    private fun addIcon() {
        // FIT_END keeps the image at the bottom of its full-height, 40 dp wide box. The box ends
        // 20 dp above the bottom, which leaves room for the label beneath it.
        icon.scaleType = ImageView.ScaleType.FIT_END
        LayoutParams(ICON_SIZE.dpToPx(), LayoutParams.MATCH_PARENT)
            .apply {
                addRule(CENTER_HORIZONTAL)
                addRule(ALIGN_PARENT_BOTTOM)
                bottomMargin = BOTTOM_MARGIN.dpToPx()
            }.also { addView(icon, it) }
        icon.loadImageByUrl(iconUrl)
    }

    private fun addText() {
        // Shows this placeholder until the first updateCountdown call replaces it.
        text.text = DEFAULT_TEXT
        text.setTextColor(Color.parseColor(TEXT_COLOR))
        text.textSize = TEXT_SIZE
        text.typeface = Typeface.DEFAULT_BOLD
        text.gravity = Gravity.CENTER
        val size = 60.dpToPx()
        LayoutParams(size, TEXT_HEIGHT.dpToPx())
            .apply {
                addRule(ALIGN_PARENT_BOTTOM)
                bottomMargin = TEXT_BOTTOM_MARGIN.dpToPx()
            }.also { addView(text, it) }
    }

    override fun setVisibility(visibility: Int) {
        // Returning early avoids replaying an animation when the visibility is unchanged.
        if (visibility == getVisibility()) return
        when (visibility) {
            View.VISIBLE -> startAnimation(
                AnimationUtils.loadAnimation(
                    context, R.anim.badge_show
                )
            )
            View.GONE, View.INVISIBLE -> startAnimation(
                AnimationUtils.loadAnimation(
                    context, R.anim.badge_hide
                )
            )
            else -> {
            }
        }
        super.setVisibility(visibility)
    }
}
