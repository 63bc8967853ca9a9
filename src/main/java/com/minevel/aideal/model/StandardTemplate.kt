/*
 * Builds the standard template's ordered set of seven campaign states. Before adding them, it sets
 * cart transitions: a cart action keeps the ready state where it is, and a cart or cart-form
 * action on either the first offer or the offer state leads to the first present state.
 */
package com.minevel.aideal.model

import com.minevel.aideal.CampaignState

/**
 * Campaign state set of the standard template, with its cart transitions.
 */
internal class StandardTemplate : CampaignStateTemplate() {
    override fun setupStateSet(): Set<CampaignState> {
        val defaultState = CampaignState.DEFAULT
        val readyState = CampaignState.READY.also {
            it.whenCart = it
        }
        val firstOfferState = CampaignState.FIRST_OFFER.also {
            it.whenCart = CampaignState.FIRST_PRESENT
            it.whenCartForm = CampaignState.FIRST_PRESENT
        }
        val offerState = CampaignState.OFFER.also {
            it.whenCart = CampaignState.FIRST_PRESENT
            it.whenCartForm = CampaignState.FIRST_PRESENT
        }
        val firstPresentState = CampaignState.FIRST_PRESENT
        val presentState = CampaignState.PRESENT
        val disabledState = CampaignState.DISABLED
        // A linked set keeps insertion order from default through disabled, and would collapse a
        // repeated state into its first position.
        val result = linkedSetOf<CampaignState>()
        result.addAll(
            arrayOf(
                defaultState,
                readyState,
                firstOfferState,
                offerState,
                firstPresentState,
                presentState,
                disabledState
            )

        )
        return result
    }
}
