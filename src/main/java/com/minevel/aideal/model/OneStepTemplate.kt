/*
 * Defines a single-step campaign flow: READY moves to FIRST_OFFER on cart, and FIRST_OFFER and
 * OFFER both move to OFFER on cart or cart form.
 */
package com.minevel.aideal.model

import com.minevel.aideal.CampaignState
import com.minevel.aideal.CampaignState.*

internal class OneStepTemplate : CampaignStateTemplate() {
    // The links are written onto the state objects themselves, and the returned linked set keeps
    // the listed order.
    override fun setupStateSet(): Set<CampaignState> =
        CampaignState.run {
            FIRST_OFFER.whenCart = OFFER
            FIRST_OFFER.whenCartForm = OFFER
            OFFER.whenCartForm = OFFER
            OFFER.whenCart = OFFER
            READY.whenCart = FIRST_OFFER
            linkedSetOf<CampaignState>().apply {
                addAll(
                    arrayOf(
                        DEFAULT,
                        READY,
                        FIRST_OFFER,
                        OFFER,
                        DISABLED
                    )
                )
            }
        }
}
