/*
 * Drives the display state of one campaign. On each page it asks the state template for the next
 * state, stores it in the campaign data, and then shows the web view or badge or hides them. Each
 * context gets its own CampaignLayout, which is added to the window's content view and tracked by
 * a weak reference keyed by the context's hash code. Layout callbacks move FIRST_OFFER to OFFER
 * and FIRST_PRESENT to PRESENT when the modal closes, disable the campaign when the countdown
 * ends, and forward interactions to the socket.
 */
package com.minevel.aideal

import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import com.minevel.aideal.ext.getWindow
import com.minevel.aideal.model.CampaignAttributes
import com.minevel.aideal.model.CampaignConfig
import com.minevel.aideal.model.CampaignCreative
import com.minevel.aideal.model.CampaignData
import com.minevel.aideal.model.CampaignInteractionEvent
import com.minevel.aideal.model.CampaignStateTemplate
import com.minevel.aideal.model.OneStepTemplate
import com.minevel.aideal.model.StandardTemplate
import com.minevel.aideal.view.CampaignLayout
import java.lang.ref.WeakReference

internal open class CampaignPlayer : CampaignLayout.LayoutEventListener {

    private val aiDealCacheStorage: AiDealCacheStorage
    private val socket: SocketClient
    private val campaignData: CampaignData
    private val stateTemplate: CampaignStateTemplate
    /**
     * Keyed by context.hashCode(). Weak references let a destroyed screen's layout be collected,
     * after which ensureCampaignLayout creates a new one.
     */
    private val hashMap: HashMap<Int, WeakReference<CampaignLayout>>

    /**
     * Milliseconds, stored on the campaign data, so onModalClosed uses the latest value.
     */
    var offerCountDownTime: Long
        get() = campaignData.offerCountDownTime
        set(timeInMS) {
            campaignData.offerCountDownTime = timeInMS
        }

    constructor(
        aiDealCacheStorage: AiDealCacheStorage,
        socket: SocketClient,
        campaignData: CampaignData
    ) {
        this.aiDealCacheStorage = aiDealCacheStorage
        this.socket = socket
        this.campaignData = campaignData
        this.hashMap = HashMap()
        this.stateTemplate = campaignData.stateTemplate!! // verified before constructing
    }

    /**
     * Builds fresh campaign data from the parts and always uses StandardTemplate. The caller
     * supplies the layout map, so that map can be shared.
     */
    constructor(
        aiDealCacheStorage: AiDealCacheStorage,
        socket: SocketClient,
        attributes: CampaignAttributes,
        config: CampaignConfig,
        campaign: CampaignCreative,
        hashMap: HashMap<Int, WeakReference<CampaignLayout>>
    ) {
        this.aiDealCacheStorage = aiDealCacheStorage
        this.socket = socket
        this.campaignData = CampaignData(aiDealCacheStorage, attributes, config, campaign)
        this.hashMap = hashMap
        this.stateTemplate = StandardTemplate()
    }

    fun badgeConfigurationChanged(badgeConfiguration: BadgeConfiguration) {
        // Repositions the badge on each layout still alive and skips cleared references.
        hashMap.entries.forEach { entry ->
            entry.value.get()?.changeBadgePositionByConfiguration(badgeConfiguration)
        }
    }

    fun start(context: Context, pageTypes: ArrayList<PageType>) {
        val originState = campaignData.currentState
        // The target state, not the stored one, drives the save and the UI below. If the template
        // returns FIRST_OFFER on a silenced page that canUpdateState rejects, currentState is
        // unchanged, the save is still sent, and the creative is hidden.
        val targetState = stateTemplate.getNewState(originState, pageTypes)
        if (canUpdateState(pageTypes)) {
            if (originState != targetState) {
                campaignData.currentState = targetState
            }
        }

        val isControl = campaignData.isControl
        if (targetState == CampaignState.FIRST_OFFER) {
            saveCampaign(isControl)
        }

        // Control campaigns and silenced pages never show the creative, even when the state
        // changes.
        if (isControl || isSilencedPage(pageTypes)) {
            hideAll(context)
        } else {
            updateUI(context, targetState)
        }
    }

    fun hideAll(context: Context) {
        // Touches only an existing layout for this context and never creates one just to hide it.
        hashMap[context.hashCode()]?.get()?.updateCreativeDisplay(badgeIconVisible = false, webViewVisible = false)
    }

    fun terminateCampaign(context: Context) {
        campaignData.currentState = CampaignState.DISABLED
        // DISABLED maps to hiding in updateUI.
        updateUI(context, campaignData.currentState)
    }

    fun cancelCountDownCoroutine(context: Context) {
        hashMap[context.hashCode()]?.get()?.cancelCountDownCoroutine()
    }

    /**
     * A page that is not silenced always allows a state change. A silenced page allows it only if
     * it is also a cart, cart-form or conversion page, so silenced [CART] gives true and silenced
     * [OFFER_PAGE-like types] without those gives false.
     */
    private fun canUpdateState(pageTypes: ArrayList<PageType>): Boolean {
        if (!isSilencedPage(pageTypes)) {
            return true
        }

        for (i in pageTypes) {
            if (listOf(PageType.CART, PageType.CART_FORM, PageType.CONVERSION).contains(i)) {
                return true
            }
        }

        return false
    }

    private fun isSilencedPage(pageTypes: ArrayList<PageType>): Boolean {
        for (i in pageTypes) {
            if (campaignData.silencedPageTypeSet.contains(i)) {
                return true
            }
        }

        return false
    }

    private fun updateUI(context: Context, state: CampaignState) {
        // First-time states open the web view and report a show event. The follow-up OFFER and
        // PRESENT states show only the badge, and all other states hide everything.
        when (state) {
            CampaignState.DEFAULT,
            CampaignState.READY,
            CampaignState.DISABLED,
            CampaignState.UNKNOWN -> {
                hideAll(context)
            }

            CampaignState.FIRST_OFFER -> {
                showWebView(context)
                sendCampaignInteractionEvent(CampaignInteractionEvent.Name.SHOW_OFFER_VIEW.event)
            }

            CampaignState.OFFER -> {
                showBadgeIcon(context)
            }

            CampaignState.FIRST_PRESENT -> {
                showWebView(context)
                sendCampaignInteractionEvent(CampaignInteractionEvent.Name.SHOW_PRESENT_VIEW.event)
            }

            CampaignState.PRESENT -> {
                showBadgeIcon(context)
            }
        }
    }

    private fun saveCampaign(isControl: Boolean) {
        // The control flag is written into the attributes before they are sent, so the saved
        // campaign carries it.
        campaignData.attributes.control = isControl
        socket.sendSaveCampaign(campaignData.attributes)
    }

    private fun showWebView(context: Context) {
        ensureCampaignLayout(context).updateCreativeDisplay(badgeIconVisible = false, webViewVisible = true)
    }

    private fun showBadgeIcon(context: Context) {
        ensureCampaignLayout(context).updateCreativeDisplay(badgeIconVisible = true, webViewVisible = false)
    }

    /**
     * Reuses the live layout for this context. If the reference is missing or cleared, it creates
     * a layout, registers it and adds it to the window's android.R.id.content group.
     */
    private fun ensureCampaignLayout(context: Context): CampaignLayout {
        val existedCampaignLayoutReference = hashMap[context.hashCode()]
        if (existedCampaignLayoutReference != null) {
            existedCampaignLayoutReference.get()?.let {
                return it
            }
        }

        val newCampaignLayout = CampaignLayout(context, campaignData, this)
        val valueWeakRef = WeakReference(newCampaignLayout)
        hashMap[context.hashCode()] = valueWeakRef

        val contentGroup =
            context.getWindow().decorView.findViewById<ViewGroup>(android.R.id.content)
        contentGroup.addView(newCampaignLayout)
        return newCampaignLayout
    }

    private fun sendCampaignInteractionEvent(interactionEventName: String) {
        val event = CampaignInteractionEvent(
            campaignId = campaignData.attributes.campaignId,
            elementId = campaignData.attributes.elementId,
            eventName = interactionEventName
        )

        socket.sendCampaignInteractionEvent(event)
    }

    override fun onModalClosed() {
        // Closing the first-time modal drops to the badge state. For an offer, the end time is now
        // plus the countdown, for example now + 30000 ms for a 30-second countdown.
        if (campaignData.currentState == CampaignState.FIRST_OFFER) {
            campaignData.currentState = CampaignState.OFFER
            campaignData.offerEndTime = System.currentTimeMillis() + this.offerCountDownTime
        }

        if (campaignData.currentState == CampaignState.FIRST_PRESENT) {
            campaignData.currentState = CampaignState.PRESENT
        }
    }

    override fun onOfferTapped(context: Context) {
        // Only OneStepTemplate campaigns broadcast a tap with action aideal_offer_tapped and the
        // element id; other campaigns ignore it.
        if (campaignData.stateTemplate !is OneStepTemplate) return

        val intent = Intent().apply {
            putExtra("element_id", campaignData.elementId)
            action = "aideal_offer_tapped"
        }
        context.sendBroadcast(intent)
    }

    override fun onCountDownCompleted() {
        // The campaign is disabled and TIME_OUT is reported, but the UI is not refreshed here.
        campaignData.currentState = CampaignState.DISABLED
        sendCampaignInteractionEvent(CampaignInteractionEvent.Name.TIME_OUT.event)
    }

    override fun onCampaignInteraction(interactionEventName: String) {
        sendCampaignInteractionEvent(interactionEventName)
    }
}
