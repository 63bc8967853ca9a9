/*
 * The touch listener set by setBadgeView tracks each gesture in raw screen coordinates: movement
 * past the system touch slop turns it into a drag that moves the whole badge by translation, and
 * lifting without a drag counts as a click. Ending a drag turns the translation into FrameLayout
 * gravity and a top margin, resets the translation and saves the side in the campaign's badge
 * config before telling the listener. Subclasses supply the image view.
 */
package com.minevel.aiqua.sdk.inapp.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.BitmapFactory
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import com.minevel.aiqua.sdk.ResourceDownloader
import com.minevel.aiqua.sdk.inapp.InAppObserver
import com.minevel.aiqua.sdk.inapp.model.InAppCampaign
import kotlin.math.hypot
import kotlin.math.max

/**
 * A campaign badge that the user can drag; on release it snaps to the nearer screen side, which becomes its
 * [direction] and the campaign's badge alignment. A tap is passed to [DragListener.onBadgeClicked].
 * Its parent is a FrameLayout (the InAppView).
 */
internal abstract class DraggableBadge(
    context: Context,
    val campaign: InAppCampaign,
    var direction: Direction,
    protected val actionListener: InAppObserver,
    private val dragListener: DragListener,
) : RelativeLayout(context) {
    interface DragListener {
        fun onBadgeClicked(badge: DraggableBadge)
        fun onDragEnded(badge: DraggableBadge, direction: Direction)
    }

    protected val dimension = CloseButtonMetrics(context)
    val notificationId: Long
        get() = campaign.notificationId

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var dragging = false

    abstract fun getBadgeView(): AppCompatImageView

    /** Shows the campaign's downloaded image on the badge and makes the badge draggable. */
    @SuppressLint("ClickableViewAccessibility")
    fun setBadgeView(campaign: InAppCampaign) {
        // Uses only an image already cached under "qginapp"; if the file is missing or fails to
        // decode, the view keeps its current drawable, though the touch listener is still set.
        val file = campaign.resourceUrl?.let { ResourceDownloader.cachedFile(context, it, "qginapp") }
        file?.takeIf { it.exists() }?.let { BitmapFactory.decodeFile(it.path) }?.let {
            getBadgeView().setImageDrawable(BadgeDrawable(context, it, dimension.badgeSize(), true))
        }
        getBadgeView().setOnTouchListener { view, event -> onBadgeTouch(view, event) }
    }

    private fun onBadgeTouch(view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX
                downY = event.rawY
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                // Once past the slop, the gesture stays a drag until the next down, even if the
                // finger comes back.
                if (!dragging && hypot(event.rawX - downX, event.rawY - downY) > touchSlop) dragging = true
                if (dragging) {
                    translationX = event.rawX - downX
                    // Clamped so the badge can't rise above the parent's top, because top plus
                    // translation stays at or above 0. Example: with top 100, a finger moved up
                    // 150 gives translation -100.
                    translationY = max(event.rawY - downY, -top.toFloat())
                }
            }
            // Lifting without a drag is a click; performClick keeps the view's own click and
            // accessibility handling.
            MotionEvent.ACTION_UP -> if (dragging) endDrag() else {
                view.performClick()
                dragListener.onBadgeClicked(this)
            }
            // A cancelled drag still snaps to a side, while a cancelled tap does nothing.
            MotionEvent.ACTION_CANCEL -> if (dragging) endDrag()
        }
        // Consumes every event so the badge receives the whole gesture.
        return true
    }

    private fun endDrag() {
        // Without a View parent the drag is left unfinished: the translation stays and no callback
        // is made.
        val parentWidth = (parent as? View)?.width ?: return
        // The side is chosen by the badge's centre. Example: parent 1080 wide, left 900, width
        // 180, translationX -600 gives a centre of 390, below 540, so LEFT.
        direction = if (left + translationX + width / 2f < parentWidth / 2f) Direction.LEFT else Direction.RIGHT
        (layoutParams as? FrameLayout.LayoutParams)?.let {
            it.gravity = Gravity.TOP or if (direction == Direction.LEFT) Gravity.LEFT else Gravity.RIGHT
            // The vertical drag becomes the top margin, while the horizontal position comes from
            // the gravity, which is why both translations are reset next.
            it.topMargin = max(0, (top + translationY).toInt())
        }
        translationX = 0f
        translationY = 0f
        requestLayout()
        // Only a campaign with a badge config records the side, which toJson then saves.
        campaign.badgeConfig?.align = if (direction == Direction.LEFT) "topLeft" else "topRight"
        dragListener.onDragEnded(this, direction)
    }
}
