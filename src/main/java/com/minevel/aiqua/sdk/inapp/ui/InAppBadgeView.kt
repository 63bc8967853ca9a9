/*
 * A draggable in-app badge that can show a text message bubble on its left or right and open or
 * close it. The constructor inflates the layout and binds the badge image and an optional badge
 * close button. When the campaign's message mode is 1, it also binds two message bubbles, each
 * with an optional close button. toggle picks the bubble on the side named by direction and either
 * jumps it to its new state or animates it and logs "open" or "close"; both paths flip the shared
 * expanded flag. setBadgeDirection shows only the bubble on the current side, and only while
 * expanded.
 */
package com.minevel.aiqua.sdk.inapp.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import com.minevel.aiqua.sdk.inapp.InAppObserver
import com.minevel.aiqua.sdk.inapp.handleDeepLink
import com.minevel.aiqua.sdk.inapp.logToggled
import com.minevel.aiqua.sdk.inapp.model.InAppCampaign
import com.syleza.qg.R
import kotlin.math.max

@SuppressLint("ViewConstructor")
internal class InAppBadgeView(
    context: Context,
    campaign: InAppCampaign,
    expandedState: Boolean,
    direction: Direction,
    actionListener: InAppObserver,
    dragListener: DraggableBadge.DragListener
) : DraggableBadge(context, campaign, direction, actionListener, dragListener) {
    // Message bubbles beside the badge are only used in message mode 1
    private val messageMode: Int = campaign.messageMode()
    /**
     * Intrinsic width of the bubble drawable, or 0 when there is no message; toggle slides the
     * bubbles by a third of it.
     */
    var messageWidth: Int = 0
        private set(value) {
            field = value
        }

    private val badgeView: AppCompatImageView
    /**
     * Null when the campaign hides the badge close button.
     */
    private val closeButton: CloseButton?
    var expanded = false
    private var leftMessage: MessageView? = null
    private var rightMessage: MessageView? = null
    /**
     * Intrinsic height of the bubble drawable; hidden bubbles are lifted only when it is taller
     * than the badge.
     */
    private var messageHeight: Int = 0

    private var leftCloseButton: CloseButton? = null
    private var rightCloseButton: CloseButton? = null

    init {
        expanded = expandedState
        clipChildren = false
        clipToPadding = false
        inflate(context, R.layout.inapp_badge, this)

        badgeView = findViewById<AppCompatImageView>(R.id.badgeView)!!
        setBadgeView(campaign)

        if (campaign.showBadgeCloseButton()) {
            closeButton = findViewById(R.id.badgeCloseButton)
            setupCloseButton()
        } else {
            closeButton = null
        }

        if (messageMode == 1) {
            leftMessage = findViewById(R.id.leftMessage)
            leftMessage!!.visibility = View.INVISIBLE
            rightMessage = findViewById(R.id.rightMessage)
            rightMessage!!.visibility = View.INVISIBLE

            // setupMessages binds both bubbles but returns only the left drawable. Its size is
            // used for both sides because both drawables share the same text and width.
            val arrowDrawable = setupMessages()

            if (arrowDrawable == null) {
                messageWidth = 0
                messageHeight = 0
            } else {
                messageWidth = arrowDrawable.intrinsicWidth
                messageHeight = arrowDrawable.intrinsicHeight
            }

            if (campaign.showMessageCloseButton()) {
                leftCloseButton = findViewById(R.id.leftMsgCloseButton)
                leftCloseButton!!.visibility = View.INVISIBLE
                rightCloseButton = findViewById(R.id.rightMsgCloseButton)
                rightCloseButton!!.visibility = View.INVISIBLE
                // Tapping a message close button collapses the bubble with logging and notify
                // false, so onOpened fires only if the campaign dismisses on collapse.
                val bindCloseButton: (CloseButton) -> Unit = { button ->
                    button.setDrawable(true)
                    button.setOnClickListener { toggle(true, false) }
                }
                leftCloseButton?.let(bindCloseButton)
                rightCloseButton?.let(bindCloseButton)
            }

            // The bubbles were just made invisible, so an initially expanded badge shows its
            // current-side bubble only through this call.
            if (expanded) {
                setBadgeDirection(direction)
            }
        }
    }

    /**
     * Restores the fully shown rest pose (opaque, not shifted, full scale) and returns the same
     * view.
     */
    private fun resetView(view: View): View {
        view.alpha = 1.0f
        view.translationX = 0.0f
        view.translationY = 0.0f
        view.scaleX = 1.0f
        view.scaleY = 1.0f
        return view
    }

    /**
     * Jumps the view to the hidden pose first, so every opening animation starts from the same
     * faded, half-size, shifted point, then eases to the rest pose over 200 ms.
     */
    private fun animateIn(view: View, translationX: Float, shiftMessages: Boolean) {
        view.visibility = View.VISIBLE

        applyHiddenState(view, translationX, shiftMessages)

        view.animate().run {
            alpha(1f)
            translationX(0f)
            translationY(0f)
            scaleX(1f)
            scaleY(1f)
            setDuration(200)
            setInterpolator(DecelerateInterpolator(1f))
            start()
        }
    }

    /**
     * Mirror of animateIn: the view starts from the rest pose and accelerates to the hidden pose,
     * then is made invisible when the animation ends.
     */
    private fun animateOut(
        view: View,
        translationX: Float,
        shiftMessages: Boolean,
        notify: Boolean
    ) {
        view.visibility = View.VISIBLE
        resetView(view)

        // Example: messageHeight 120 and badge size 80 give -(40)/4 = -10, so a bubble taller than
        // the badge shrinks toward a point 10 px higher; close buttons (shiftMessages false) never
        // shift vertically.
        val translationY = if (!shiftMessages || messageHeight <= dimension.badgeSize()) {
            0
        } else {
            -(messageHeight - dimension.badgeSize()) / 4
        }.toFloat()

        view.animate().run {
            alpha(0.3f)
            this.translationX(translationX)
            this.translationY(translationY)
            scaleX(.5f)
            scaleY(.5f)
            setDuration(200)
            // Only the bubble's own animation (shiftMessages true) may call onOpened, so the close
            // button animating out alongside it does not call it a second time.
            withEndAction {
                view.visibility = View.INVISIBLE

                if (shiftMessages && (notify || campaign.dismissOnCollapse())) {
                    actionListener.onOpened()
                }
            }
            setInterpolator(AccelerateInterpolator(1f))
            start()
        }
    }

    /**
     * The badge close button calls onOpened directly; this returns null when the campaign hides
     * that button.
     */
    private fun setupCloseButton(): CloseButton? {
        return closeButton?.apply {
            setDrawable(true)
            setOnClickListener { actionListener.onOpened() }
            visibility = View.VISIBLE
        }
    }

    /**
     * Applies the same hidden pose and vertical offset as animateOut, but at once, with no
     * animation.
     */
    private fun applyHiddenState(view: View, translationX: Float, shiftMessages: Boolean) {
        val translationY = if (!shiftMessages || messageHeight <= dimension.badgeSize()) {
            0
        } else {
            -(messageHeight - dimension.badgeSize()) / 4
        }

        view.alpha = 0.3f
        view.translationX = translationX
        view.translationY = translationY.toFloat()
        view.scaleX = 0.5f
        view.scaleY = 0.5f
    }

    private fun setupMessages(): ArrowDrawable? {
        if (messageMode != 1) {
            return null
        }
        // Room left beside the badge, e.g. 1080 - 32 - 160 - 16 - 16 = 856 px on a 1080 px wide
        // screen.
        val width = resources.displayMetrics.widthPixels - dimension.horizontalMargin() - dimension.badgeSize() -
                dimension.messageMarginStart() - dimension.messageMarginEnd()
        val text = campaign.messageText()

        val leftMessage = ArrowDrawable(context, text, width, Direction.LEFT)
        val rightMessage = ArrowDrawable(context, text, width, Direction.RIGHT)

        // Centers a bubble shorter than the badge: a 160 px badge and a 100 px bubble give a top
        // margin of 30; a taller bubble gets 0.
        val contentHeight = max(dimension.badgeSize().toInt() - leftMessage.intrinsicHeight, 0)

        val top: Int = contentHeight / 2

        // Sets the drawable, text, accessibility text, top margin and tap handling for one bubble;
        // its layout params must be RelativeLayout params.
        fun MessageView.bind(arrowDrawable: ArrowDrawable) {
            setImageDrawable(arrowDrawable)
            this.text = text
            contentDescription = text

            (layoutParams as RelativeLayout.LayoutParams)
                .setMargins(0, top, 0, 0)

            setOnClickListener {
                handleDeepLink(this@InAppBadgeView.context, campaign)
                // The collapse calls onOpened only when a deep link exists and the campaign
                // dismisses after it, or when the campaign dismisses on collapse.
                val hasCloseButton = !campaign.deepLink.isEmpty() && campaign.dismissAfterDeepLink()
                toggle(true, hasCloseButton)
            }
        }

        leftMessage.let { drawable -> this.leftMessage?.bind(drawable) }
        rightMessage.let { drawable -> this.rightMessage?.bind(drawable) }

        return leftMessage
    }

    /**
     * Flips expanded with no animation and no logging. The first view is the bubble on the current
     * side and has its visibility switched; the opposite bubble only gets its pose set and keeps
     * its current visibility.
     */
    private fun slideMessages(
        left: MessageView,
        right: MessageView,
        leftCloseButton: CloseButton?,
        rightCloseButton: CloseButton?,
        translationX: Float
    ) {
        if (expanded) {
            applyHiddenState(left, translationX, true)
            applyHiddenState(right, -translationX, true)
            left.visibility = View.INVISIBLE

            if (leftCloseButton != null && rightCloseButton != null) {
                applyHiddenState(leftCloseButton, translationX, false)
                applyHiddenState(rightCloseButton, -translationX, false)
                leftCloseButton.visibility = View.INVISIBLE
            }

            expanded = false
        } else {
            resetView(left)
            resetView(right)
            left.visibility = View.VISIBLE

            if (leftCloseButton != null && rightCloseButton != null) {
                resetView(leftCloseButton)
                resetView(rightCloseButton)
                leftCloseButton.visibility = View.VISIBLE
            }

            expanded = true
        }
    }

    /**
     * Same state change as slideMessages, but the current side's views are animated and the toggle
     * is logged under notificationId. The opposite bubble is only posed, and the notify flag
     * reaches the end action of animateOut.
     */
    private fun slideMessagesAndLog(
        left: MessageView,
        right: MessageView,
        leftCloseButton: CloseButton?,
        rightCloseButton: CloseButton?,
        translationX: Float,
        notify: Boolean
    ) {
        if (expanded) {

            animateOut(left, translationX, true, notify)
            applyHiddenState(right, -translationX, true)
            if (leftCloseButton != null && rightCloseButton != null) {
                animateOut(leftCloseButton, translationX, false, notify)
                applyHiddenState(rightCloseButton, -translationX, false)
            }

            logToggled(context, notificationId, "close")
            expanded = false
        } else {

            animateIn(left, translationX, true)
            resetView(right)

            if (leftCloseButton != null && rightCloseButton != null) {
                animateIn(leftCloseButton, translationX, false)
                resetView(rightCloseButton)
            }

            logToggled(context, notificationId, "open")
            expanded = true
        }
    }

    /**
     * withLog selects the animated, logged path. For RIGHT the arguments are swapped so the
     * current side's bubble comes first in both branches. The offset is a third of messageWidth,
     * negative on the left: a 600 px bubble shrinks 200 px toward the badge. Other directions do
     * nothing.
     */
    fun toggle(withLog: Boolean, notify: Boolean) {
        if (messageMode != 1) {
            return
        }

        if (leftMessage != null && rightMessage != null) {
            if (withLog) {
                when (direction) {
                    Direction.LEFT -> slideMessagesAndLog(
                        leftMessage!!,
                        rightMessage!!,
                        leftCloseButton,
                        rightCloseButton,
                        -messageWidth / 3f,
                        notify
                    )
                    Direction.RIGHT -> slideMessagesAndLog(
                        rightMessage!!,
                        leftMessage!!,
                        rightCloseButton,
                        leftCloseButton,
                        messageWidth / 3f,
                        notify
                    )
                    else -> { /* nop */ }
                }
            } else {
                when (direction) {
                    Direction.LEFT -> slideMessages(
                        leftMessage!!, rightMessage!!, leftCloseButton, rightCloseButton, -messageWidth / 3f
                    )
                    Direction.RIGHT -> slideMessages(
                        rightMessage!!, leftMessage!!, rightCloseButton, leftCloseButton, messageWidth / 3f
                    )
                    else -> { /* nop */ }
                }
            }
            // Keeps the badge, and its close button when visible, drawn above the bubbles.
            badgeView.bringToFront()
            closeButton?.run { if (visibility == View.VISIBLE) bringToFront() }
        }
    }

    override fun getBadgeView(): AppCompatImageView {
        return badgeView
    }

    /**
     * The direction is stored even outside message mode 1; the bubble visibility then follows the
     * side and expanded, and the opposite side is always hidden.
     */
    fun setBadgeDirection(direction: Direction) {
        this.direction = direction

        if (messageMode != 1) {
            return
        }

        when (direction) {
            Direction.LEFT -> {
                if (expanded) {
                    leftMessage?.visibility = View.VISIBLE
                    leftCloseButton?.visibility = View.VISIBLE
                } else {
                    leftMessage?.visibility = View.INVISIBLE
                    leftCloseButton?.visibility = View.INVISIBLE
                }
                rightMessage?.visibility = View.INVISIBLE
                rightCloseButton?.visibility = View.INVISIBLE
            }
            Direction.RIGHT -> {
                leftMessage?.visibility = View.INVISIBLE
                leftCloseButton?.visibility = View.INVISIBLE
                if (expanded) {
                    rightMessage?.visibility = View.VISIBLE
                    rightCloseButton?.visibility = View.VISIBLE
                } else {
                    rightMessage?.visibility = View.INVISIBLE
                    rightCloseButton?.visibility = View.INVISIBLE
                }
            }
            else -> {
                /* nop */
            }
        }
    }

    /**
     * Zero specs mean UNSPECIFIED, so the view measures at its content size whatever its parent
     * allows.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(0, 0)
    }

}
