/*
 * Routes campaign calls from the host to one CampaignPlayer per campaign element id, building each
 * player lazily from campaign data loaded through the cache storage. A received campaign is cached
 * and marked READY, then started unless the page is a cart page. Visited pages are recorded, so a
 * player built after a cart-form or conversion page starts DISABLED. Badge configuration changes
 * seen through Observer are forwarded to the current player.
 */
package com.minevel.aideal

import android.content.Context
import com.minevel.aideal.model.CampaignAttributes
import com.minevel.aideal.model.CampaignData
import com.minevel.common.json.serialization.serialize
import java.lang.ref.WeakReference
import java.util.Observable
import java.util.Observer

/**
 * campaignPlayers caches players keyed by the element id of the loaded campaign data, and the
 * secondary constructor starts it empty.
 */
internal class CampaignManager(
    private val aiDealCacheStorage: AiDealCacheStorage,
    private val socket: SocketClient,
    private val campaignPlayers: HashMap<Int, CampaignPlayer>
) : Observer {

    /**
     * Filled only by storeVisitedPage for the life of this manager, and read only when a new
     * player is built.
     */
    private val pageVisitedHistory: MutableSet<PageType> by lazy { mutableSetOf() }

    constructor(aiDealCacheStorage: AiDealCacheStorage, socket: SocketClient) : this(
        aiDealCacheStorage, socket, HashMap()
    )

    fun onCampaignReceived(
        contextReference: WeakReference<Context>?,
        pageTypes: ArrayList<PageType>,
        attributes: CampaignAttributes
    ) {
        // Cart-form and conversion pages never accept a campaign, even before anything is cached.
        if (pageTypes.contains(PageType.CART_FORM) || pageTypes.contains(PageType.CONVERSION)) {
            return
        }

        // A campaign is taken only while the stored state is DEFAULT, so any campaign arriving in
        // another state is dropped.
        if (aiDealCacheStorage.state != CampaignState.DEFAULT) {
            return
        }

        // Attributes and READY are stored before the cart check, so a cart-page visit still
        // records the campaign.
        aiDealCacheStorage.putString("aiDealCampaignAttributes", attributes.serialize())
        aiDealCacheStorage.state = CampaignState.READY

        // On the cart page the campaign is only cached, not started
        if (pageTypes.contains(PageType.CART)) return

        // If the screen is gone the reference is cleared, nothing starts now, and the stored state
        // stays READY.
        contextReference?.get()?.let {
            startCampaign(it, pageTypes)
        }
    }

    fun startCampaign(context: Context, pageTypes: ArrayList<PageType>) {
        ensureCampaignPlayer()?.start(context, pageTypes)
    }

    fun terminateCampaign(context: Context) {
        // Terminates every cached player, not only the one for the current campaign data.
        campaignPlayers.entries.forEach {
            it.value.terminateCampaign(context)
        }
    }

    fun cancelCountDownCoroutine(context: Context) {
        ensureCampaignPlayer()?.cancelCountDownCoroutine(context)
    }

    fun setOfferCountDownTime(second: Int) {
        // Converts seconds to milliseconds, so 30 becomes 30000, and does nothing when no player
        // can be built.
        ensureCampaignPlayer()?.offerCountDownTime = second * 1000L
    }

    fun hideAll(context: Context) {
        ensureCampaignPlayer()?.hideAll(context)
    }

    fun storeVisitedPage(pageTypes: ArrayList<PageType>) {
        pageVisitedHistory.addAll(pageTypes)
    }

    /**
     * @return null if no campaign is created.
     */
    private fun ensureCampaignPlayer(): CampaignPlayer? {
        // With no loaded data, or data without a state template, there is no player; otherwise an
        // existing player for the element id is reused before a new one is made.
        val data = CampaignData.load(aiDealCacheStorage) ?: return null
        campaignPlayers[data.elementId]?.let {
            return it
        }

        data.stateTemplate ?: return null

        // When a cart-form or conversion page was already visited, the new player starts from
        // DISABLED instead of the loaded state.
        if (pageHistoryEligibleToActivateCampaign()) {
            data.currentState = CampaignState.DISABLED
        }
        val campaignPlayer = CampaignPlayer(aiDealCacheStorage, socket, data)
        campaignPlayers[data.elementId] = campaignPlayer
        return campaignPlayer
    }

    private fun pageHistoryEligibleToActivateCampaign(): Boolean {
        val forbiddenPages = listOf(PageType.CART_FORM, PageType.CONVERSION)
        // True when the visit history holds CART_FORM or CONVERSION.
        return forbiddenPages.any { pageVisitedHistory.contains(it) }
    }

    override fun update(o: Observable, arg: Any?) {
        // Only BadgeConfiguration observables can be handled here, because any other type fails
        // the cast.
        ensureCampaignPlayer()?.badgeConfigurationChanged(o as BadgeConfiguration)
    }
}
