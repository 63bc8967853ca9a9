/*
 * Defines the set of campaign states a template allows. getNewState advances the current state by
 * the given page types and keeps advancing past any state outside that set until it reaches an
 * allowed one.
 */
package com.minevel.aideal.model

import com.minevel.aideal.CampaignState
import com.minevel.aideal.PageType

internal sealed class CampaignStateTemplate {

    abstract fun setupStateSet(): Set<CampaignState>

    private fun getStateFlowSet(): Set<CampaignState> = setupStateSet()

    fun getNewState(currentState: CampaignState, pageTypes: ArrayList<PageType>) : CampaignState {
        val stateFlowSet = getStateFlowSet()
        var newState = currentState.changeState(pageTypes)
        while(!stateFlowSet.contains(newState)){
            newState = newState.changeState(pageTypes)
        }
        return newState
    }
}
