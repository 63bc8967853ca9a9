/*
 * Builds the campaign's views in code when constructed, then reacts to its badge and close
 * buttons. The campaign type fills one of banner, layout or corner with a Part; for the card type,
 * showCard keeps exactly one of card and badge visible. Every dismissal goes through close, which
 * always asks the listener to remove the overlay and, only for a permanent close, first logs it
 * and reports the notification id.
 */
package com.minevel.aiqua.sdk

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.minevel.aiqua.sdk.inapp.InAppObserver
import com.minevel.aiqua.sdk.inapp.handleDeepLink
import com.minevel.aiqua.sdk.inapp.isDeepLinkBadge
import com.minevel.aiqua.sdk.inapp.logClicked
import com.minevel.aiqua.sdk.inapp.logClosed
import com.minevel.aiqua.sdk.inapp.model.FbPushCard
import com.minevel.aiqua.sdk.inapp.model.InAppCampaign
import com.minevel.aiqua.sdk.inapp.toBadgePosition
import com.minevel.aiqua.sdk.inapp.ui.CloseButton
import com.minevel.aiqua.sdk.inapp.ui.CloseButtonMetrics
import com.minevel.aiqua.sdk.inapp.ui.Direction
import com.minevel.aiqua.sdk.inapp.ui.DraggableBadge
import com.minevel.aiqua.sdk.inapp.ui.InAppBadgeView

/**
 * Full-screen overlay that shows one in-app campaign by its type: 1 a banner at the top (its image or card),
 * 2 a card in the middle that collapses to a badge, 3 (and others) a badge in a top corner with its message.
 * Touches outside the campaign's views go through to the activity.
 */
@SuppressLint("ViewConstructor")
internal class InAppView(
    activity: Activity,
    campaign: InAppCampaign,
    private val listener: InAppViewListener,
) : FrameLayout(activity), InAppObserver, DraggableBadge.DragListener {
    /**
     * onRemoved follows every close; onClose comes before it, only for a permanent close, with the
     * campaign's notification id.
     */
    interface InAppViewListener {
        fun onRemoved()
        fun onClose(notificationId: Long)
    }

    /** A shown part of the campaign: its badge and/or content view. */
    class Part(val campaign: InAppCampaign, val badge: InAppBadgeView?, val content: View?) {
        /**
         * Badge margin if there is a badge, else the content's; 0 without margin layout params.
         */
        val topMargin: Int
            get() = ((badge ?: content)?.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
    }

    var campaign: InAppCampaign? = campaign
    var banner: Part? = null
    var layout: Part? = null
    var corner: Part? = null

    /** Whether the card (type 2) or the badge message (type 3) is open. */
    val expandStatus: Boolean
        get() = layout?.content?.visibility == VISIBLE || corner?.badge?.expanded == true

    /**
     * Used as left and right margin of every badge and content frame.
     */
    private val sideMargin = CloseButtonMetrics(context).horizontalMargin().toInt()

    init {
        // A positive topMargin wins; otherwise marginPx, truncated, e.g. topMargin 0 and marginPx
        // 24.7 give 24.
        val top = if (campaign.topMargin > 0) campaign.topMargin else campaign.marginPx.toInt()
        when (campaign.type) {
            1 -> banner = Part(campaign, null, addContent(campaign, Gravity.TOP, top))
            2 -> {
                val content = addContent(campaign, Gravity.CENTER, 0)
                layout = Part(campaign, addBadge(campaign, top, false), content)
                // layout must be set first, since showCard does nothing while it is null;
                // campaign.expandStatus picks card or badge.
                showCard(campaign.expandStatus)
            }
            else -> corner = Part(campaign, addBadge(campaign, top, campaign.expandStatus), null)
        }
    }

    /** Opens the card or the badge message when the campaign was just triggered. */
    fun setAutoExpand(autoExpand: Boolean) {
        if (!autoExpand) return
        if (layout != null) showCard(true)
        // Only a collapsed badge is toggled, so an open message stays as it is.
        corner?.badge?.let { if (!it.expanded) it.toggle(false, false) }
    }

    private fun showCard(show: Boolean) {
        val part = layout ?: return
        part.content?.visibility = if (show) VISIBLE else GONE
        part.badge?.visibility = if (show) GONE else VISIBLE
    }

    private fun close(permanent: Boolean) {
        val current = campaign ?: return
        // Only the close buttons and the badge's own dismissal pass true, so only they log the
        // close and report the id.
        if (permanent) {
            logClosed(context, current.notificationId)
            listener.onClose(current.notificationId)
        }
        listener.onRemoved()
    }

    // The badge asks to be dismissed (its close button, or collapsing a message that dismisses on collapse).
    override fun onOpened() = close(true)

    // The card is closed: it collapses to its badge.
    override fun onClosed() = if (layout != null) showCard(false) else close(true)

    override fun onBadgeClicked(badge: DraggableBadge) {
        val current = campaign ?: return
        when {
            // A deep-link badge opens its link instead of expanding, and removes the overlay only
            // when the campaign asks to be dismissed after the link.
            isDeepLinkBadge(current) -> {
                handleDeepLink(context, current)
                if (current.dismissAfterDeepLink()) close(false)
            }
            // For the card type the badge stands for the collapsed card, so a click reopens it.
            layout != null -> showCard(true)
            else -> (badge as InAppBadgeView).toggle(true, false)
        }
    }

    override fun onDragEnded(badge: DraggableBadge, direction: Direction) {
        (badge as InAppBadgeView).setBadgeDirection(direction)
    }

    private fun addBadge(campaign: InAppCampaign, top: Int, expanded: Boolean): InAppBadgeView {
        val direction = toBadgePosition(campaign.badgeConfig)
        val badge = InAppBadgeView(context, campaign, expanded, direction, this, this)
        val gravity = Gravity.TOP or if (direction == Direction.LEFT) Gravity.LEFT else Gravity.RIGHT
        addView(badge, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity).apply {
            topMargin = top
            leftMargin = sideMargin
            rightMargin = sideMargin
        })
        return badge
    }

    // The campaign's card, or its downloaded image, with a close button.
    private fun addContent(campaign: InAppCampaign, gravity: Int, top: Int): View {
        val card = campaign.creative?.fbPushCard
        // With a card the body is built from it; otherwise an image from the cached resource,
        // empty when that file isn't cached yet.
        val body = if (card != null) cardView(campaign, card) else ImageView(context).apply {
            adjustViewBounds = true
            setImageDrawable(image(campaign.resourceUrl))
            setOnClickListener {
                handleDeepLink(context, campaign)
                // Not permanent: no close is logged and onClose isn't called.
                close(false)
            }
        }
        val frame = FrameLayout(context)
        frame.addView(body, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        val closeButton = CloseButton(context).apply {
            setDrawable(true)
            // For the card type this collapses to the badge; for a banner it is a permanent close.
            setOnClickListener { onClosed() }
        }
        // Added after the body, so it draws on top of it in the top end corner.
        frame.addView(closeButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
        // Spans the width less sideMargin on each side; gravity places it at the top for a banner
        // or in the centre for a card.
        addView(frame, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity).apply {
            topMargin = top
            leftMargin = sideMargin
            rightMargin = sideMargin
        })
        return frame
    }

    private fun cardView(campaign: InAppCampaign, card: FbPushCard): View {
        // Card sizes are in dp and scaled here, e.g. a contentInset of 16 at density 2.0 gives 32
        // px of padding.
        val density = resources.displayMetrics.density
        val column = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            background = ColorDrawable(color(card.backdropColor, Color.WHITE))
            val inset = (card.contentInset * density).toInt()
            setPadding(inset, inset, inset, inset)
        }
        card.hero?.let { hero ->
            column.addView(textView(hero.content).apply {
                background = drawable(hero.background)
                if (hero.height > 0) minHeight = (hero.height * density).toInt()
            })
        }
        card.body?.let { body -> column.addView(textView(body.content).apply { background = drawable(body.background) }) }
        card.actions?.let { actions ->
            val row = LinearLayout(context).apply {
                orientation = if (actions.layoutStyle == "vertical") LinearLayout.VERTICAL else LinearLayout.HORIZONTAL
                background = drawable(actions.background)
            }
            actions.actions.forEachIndexed { index, action ->
                row.addView(Button(context).apply {
                    text = action.content?.text.orEmpty()
                    setTextColor(color(action.content?.color, Color.WHITE))
                    setBackgroundColor(color(action.backgroundColor, Color.BLACK))
                    setOnClickListener {
                        logClicked(context, campaign.notificationId, index, action.qgTag)
                        if (action.url.isNotEmpty()) SdkUtils.openDeepLink(context, action.url, null)
                        close(false)
                    }
                }, if (row.orientation == LinearLayout.VERTICAL) {
                    LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (actions.height * density).toInt())
                } else {
                    // Width 0 with weight 1 shares the row equally, e.g. three buttons get a third
                    // each; all buttons get the same scaled height.
                    LinearLayout.LayoutParams(0, (actions.height * density).toInt(), 1f)
                })
            }
            column.addView(row)
        }
        return column
    }

    private fun textView(content: FbPushCard.Content?) = TextView(context).apply {
        text = content?.text.orEmpty()
        // In sp, TextView's default unit; 18 when the content or its size is missing.
        textSize = (content?.size ?: 18).toFloat()
        setTextColor(color(content?.color, Color.BLACK))
        // Only "left" and "right" are recognised; anything else, including no content, centres the
        // text.
        gravity = when (content?.align) {
            "left" -> Gravity.START
            "right" -> Gravity.END
            else -> Gravity.CENTER_HORIZONTAL
        }
    }

    private fun drawable(background: FbPushCard.Background?): Drawable? = when {
        background == null -> null
        // A type of "Image" in any letter case loads the cached image; any other type is read as a
        // color.
        background.type.equals("Image", ignoreCase = true) -> image(background.url)
        else -> ColorDrawable(color(background.rgbaHex, Color.TRANSPARENT))
    }

    private fun image(url: String?): Drawable? {
        // Reads only what is already in the "qginapp" cache: no URL, no file or an undecodable
        // file gives null, and nothing is downloaded here.
        val file = url?.let { ResourceDownloader.cachedFile(context, it, "qginapp") }?.takeIf { it.exists() } ?: return null
        return BitmapFactory.decodeFile(file.path)?.let { BitmapDrawable(resources, it) }
    }

    // "#RRGGBB" or "#RRGGBBAA".
    private fun color(hex: String?, fallback: Int): Int = try {
        val h = hex.orEmpty().removePrefix("#")
        // Color.parseColor wants alpha first, so eight digits are rotated: "#11223344" becomes
        // "#44112233". Six digits pass unchanged; null, empty or malformed text throws and the
        // fallback is returned.
        Color.parseColor("#" + if (h.length == 8) h.substring(6) + h.substring(0, 6) else h)
    } catch (e: IllegalArgumentException) {
        fallback
    }
}
