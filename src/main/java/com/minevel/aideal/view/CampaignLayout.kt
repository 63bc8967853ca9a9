/*
 * Hosts a campaign creative: a centered modal that renders the campaign HTML, a close button
 * pinned to the modal's top-right corner, and a badge icon that can count down to the end of an
 * offer. All three start hidden. updateCreativeDisplay is the switch that shows or hides the badge
 * and the modal, and the backdrop, close-button and badge clicks, the modal's close callback and
 * the countdown's expiry all go through it. Interactions are reported outward through
 * LayoutEventListener, while the modal calls back through Modal.Listener.
 */
package com.minevel.aideal.view

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.annotation.VisibleForTesting
import com.minevel.aideal.BadgeConfiguration
import com.minevel.aideal.CampaignState
import com.minevel.aideal.ConfigLang
import com.minevel.aideal.R
import com.minevel.aideal.ext.dpToPx
import com.minevel.aideal.model.CampaignData
import com.minevel.aideal.model.CampaignInteractionEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class CampaignLayout(
    context: Context,
    private val campaignData: CampaignData,
    private val campaignEventListener: LayoutEventListener,
) : RelativeLayout(context), Modal.Listener {

    companion object {
        const val DEFAULT_ICON_URL = "https://publish.example/assets/campaigns/coupon/icons/bell.png"
        const val DEFAULT_BADGE_POSITION = "left_bottom"
        const val DEFAULT_BASE_COLOR = "#ff4646"
        const val DEFAULT_NOTICE = "NOTICE"
        const val DEFAULT_COUNTDOWN_LANG = "universal"
        private const val MIME_TYPE = "text/html"
        private const val ENCODING = "UTF-8"
        private const val BADGE_MARGIN_TOP = 20
        private const val CLIP_DATA_LABEL = "aiDealCouponCode"
    }

    /**
     * Countdown coroutine started by showBadgeIcon; cancelled by hideBadgeIcon or
     * cancelCountDownCoroutine.
     */
    var job: Job? = null
        private set
    private val variables = campaignData.campaignConfig.variables
    private val enablesTimer = variables.enablesTimer
    /**
     * A missing coupon code becomes an empty string, which onCopyCode treats as nothing to copy.
     */
    private val couponCode = campaignData.attributes.couponCode ?: ""
    private val modal = Modal(context, couponCode, this)
    private val closeButton = CloseButton(context)
    /**
     * Built from the campaign variables, with countdownLang parsed into a ConfigLang.
     */
    private val badgeIcon: BadgeIcon by lazy {
        val baseColor = variables.baseColor
        val notice = variables.notice
        val badgeIconUrl = variables.badgeIconUrl
        val lang = ConfigLang.fromString(variables.countdownLang)
        BadgeIcon(context, baseColor, notice, badgeIconUrl, lang)
    }

    /**
     * setViewId must run before addViews, because the close button's layout rules reference
     * modal.id. hideViews runs first so every child is added already GONE.
     */
    init {
        badgeIcon.badgePositionOverride = variables.badgePosition
        setViewId()
        hideViews()
        addViews()
        listenClicks()
    }

    /**
     * The modal and close button appear only once the HTML has finished loading, not when
     * showWebView starts the load.
     */
    override fun onPageFinished() {
        modal.visibility = VISIBLE
        closeButton.visibility = VISIBLE
    }

    override fun onCopyCode() {
        if (couponCode.isEmpty()) {
            Log.d("CampaignLayout", "No Coupon Code")
            return
        }
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText(CLIP_DATA_LABEL, couponCode)
        clipboard.setPrimaryClip(clip)

        val toastMessage = context.getString(R.string.campaign_coupon_code_is_copied)
        Toast.makeText(context, toastMessage, Toast.LENGTH_SHORT).show()
    }

    /**
     * The offer tap is reported before the modal is dismissed.
     */
    override fun onClose() {
        campaignEventListener.onOfferTapped(context)
        dismissModal()
    }

    override fun sendCampaignEvent(eventName: String) {
        campaignEventListener.onCampaignInteraction(eventName)
    }

    /**
     * When both flags are false, the badge position is reset and the whole layout becomes GONE.
     * This method never sets the layout back to VISIBLE. Each flag then independently shows or
     * hides its part. For example, a badge tap passes (false, true), which cancels the countdown,
     * hides the badge and loads the HTML.
     */
    fun updateCreativeDisplay(badgeIconVisible: Boolean, webViewVisible: Boolean) {
        if (!badgeIconVisible && !webViewVisible) {
            badgeIcon.resetBadgeIconPosition()
            visibility = GONE
        }

        if (badgeIconVisible) {
            showBadgeIcon()
        } else {
            hideBadgeIcon()
        }
        if (webViewVisible) {
            showWebView()
        } else {
            hideWebView()
        }
    }

    /**
     * Only cancels the coroutine; job keeps its reference.
     */
    fun cancelCountDownCoroutine() {
        job?.cancel()
    }

    /**
     * Toggles the badge directly, leaving the countdown job running.
     */
    fun changeBadgePositionByConfiguration(badgeConfiguration: BadgeConfiguration) {
        if (badgeConfiguration.allowsDisplay) {
            badgeIcon.visibility = VISIBLE
        } else {
            badgeIcon.visibility = GONE
        }

        badgeIcon.badgePositionOverride = badgeConfiguration.positionOverride
    }

    private fun setViewId() {
        modal.id = View.generateViewId()
    }

    private fun hideViews() {
        modal.visibility = GONE
        closeButton.visibility = GONE
        badgeIcon.visibility = GONE
    }

    private fun addViews() {
        addModal()
        addCloseButton()
        addBadgeIcon()
    }

    private fun addModal() = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
        addRule(CENTER_IN_PARENT)
        addView(modal, this)
    }

    /**
     * This is a 36dp square placed right of the modal and aligned to its top. The negative margins
     * of half its size shift it left and up by 18dp, so its center sits on the modal's top-right
     * corner.
     */
    private fun addCloseButton() {
        val size = dpToPx(36)
        LayoutParams(size, size).apply {
            addRule(RIGHT_OF, modal.id)
            addRule(ALIGN_TOP, modal.id)
            topMargin = -size / 2
            leftMargin = -size / 2
            addView(closeButton, this)
        }
    }

    /**
     * Added with no layout rules; showBadgeIcon places it through setBadgeIconPosition.
     */
    private fun addBadgeIcon() {
        val width = dpToPx(60)
        val height = dpToPx(80)
        LayoutParams(width, height).run {
            addView(badgeIcon, this)
        }
    }

    /**
     * Backdrop and close-button taps both dismiss the modal and stop the backdrop taking clicks,
     * but report different events.
     */
    private fun listenClicks() {
        setOnClickListener {
            dismissModal()
            isClickable = false
            campaignEventListener.onCampaignInteraction(CampaignInteractionEvent.Name.CLICK_FILTER.event)
        }

        closeButton.setOnClickListener {
            dismissModal()
            isClickable = false
            campaignEventListener.onCampaignInteraction(CampaignInteractionEvent.Name.CLICK_CLOSE.event)
        }

        badgeIcon.setOnClickListener {
            updateCreativeDisplay(false, true)
            campaignEventListener.onCampaignInteraction(CampaignInteractionEvent.Name.CLICK_BADGE.event)
        }
    }

    /**
     * Showing the badge here may start a new countdown, depending on the campaign state.
     */
    private fun dismissModal() {
        updateCreativeDisplay(true, false)
        campaignEventListener.onModalClosed()
    }

    /**
     * An alpha of 128 out of 255 makes the black backdrop about half transparent. Being clickable
     * lets taps outside the modal reach the backdrop listener.
     */
    private fun showWebView() {
        val html = campaignData.getHtml()
        modal.loadDataWithBaseURL("", html, MIME_TYPE, ENCODING, "")
        setBackgroundColor(Color.BLACK)
        background.alpha = 128
        isClickable = true
    }

    private fun showBadgeIcon() {
        setBadgeIconPosition()
        badgeIcon.visibility = VISIBLE
        val state = campaignData.currentState
        // Offer states with the timer enabled get a live countdown. Offer or present states
        // without it get the static present text. Any other state removes the whole creative.
        when {
            (state == CampaignState.FIRST_OFFER || state == CampaignState.OFFER) && enablesTimer -> {
                // Ticks the badge countdown once a second until the offer ends or leaves the offer state
                job = GlobalScope.launch(Dispatchers.Main) {
                    // The loop rechecks the state every second, so leaving the offer state ends it
                    // early. For example, with the end 2,500 ms away, it ticks at about 2,500,
                    // 1,500 and 500 ms, then the difference drops to 0 or below and completion
                    // fires.
                    val endTime = campaignData.offerEndTime
                    var currentTime = System.currentTimeMillis()
                    var timeDifference = endTime - currentTime
                    while ((timeDifference > 0) &&
                        (campaignData.currentState == CampaignState.OFFER ||
                            campaignData.currentState == CampaignState.FIRST_OFFER)
                    ) {
                        badgeIcon.updateCountdown(timeDifference)
                        delay(1_000)
                        currentTime = System.currentTimeMillis()
                        timeDifference = endTime - currentTime
                    }

                    // Only a real expiry reports completion and hides everything; a change of
                    // state ends the loop silently.
                    if (timeDifference <= 0) {
                        campaignEventListener.onCountDownCompleted()

                        updateCreativeDisplay(false, false)
                    }
                }
            }

            state == CampaignState.FIRST_OFFER || state == CampaignState.OFFER || state == CampaignState.PRESENT ||
                state == CampaignState.FIRST_PRESENT
            -> {
                badgeIcon.text.text = badgeIcon.presentText
            }

            else -> {
                updateCreativeDisplay(false, false)
            }
        }
    }

    private fun setBadgeIconPosition() {
        val defaultPosition = badgeIcon.badgeIconPosition
        badgeIcon.setPosition(defaultPosition)
    }

    /**
     * Clears the backdrop and its clickability so taps pass through while only the badge shows.
     */
    private fun hideWebView() {
        modal.visibility = GONE
        closeButton.visibility = GONE
        setBackgroundColor(Color.TRANSPARENT)
        isClickable = false
    }

    /**
     * The countdown is cancelled before the badge is hidden, so no further ticks update it.
     */
    private fun hideBadgeIcon() {
        job?.cancel()
        badgeIcon.visibility = GONE
    }

    /**
     * Callbacks to the owner for interaction events, offer taps, countdown expiry and modal
     * dismissal.
     */
    interface LayoutEventListener {
        fun onCampaignInteraction(interactionEventName: String)
        fun onOfferTapped(context: Context)
        fun onCountDownCompleted()
        fun onModalClosed()
    }

    fun badgeIconVisibility(): Int {
        return badgeIcon.visibility
    }

    @VisibleForTesting
    fun modalVisibility(): Int {
        return modal.visibility
    }

    @VisibleForTesting
    fun closeBtnVisibility(): Int {
        return closeButton.visibility
    }
}
