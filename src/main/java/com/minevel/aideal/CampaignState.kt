/*
 * Models a campaign as a state machine of singleton states, each holding four successor states
 * chosen by the kind of page being shown. changeState picks one successor from a list of page
 * types. It checks cart first, then cart form, then conversion, and otherwise uses the fallback.
 * States turn into strings through their lowercased class names and back through valueOf.
 * Unrecognised strings map to UNKNOWN. The successor fields are vars on shared objects, so
 * reassigning one changes that transition for every caller.
 */
package com.minevel.aideal

internal sealed class CampaignState {
    abstract var whenCart: CampaignState
    abstract var whenCartForm: CampaignState
    abstract var whenConversion: CampaignState
    abstract var whenElse: CampaignState

    val name: String
        get() = toString()

    /**
     * Order decides ties. For example, FIRST_OFFER given [CART, CONVERSION] goes to FIRST_PRESENT
     * rather than DISABLED, because CART is checked first. A list without any of the three types
     * yields whenElse.
     */
    fun changeState(pageTypes: ArrayList<PageType>): CampaignState {
        return when {
            pageTypes.contains(PageType.CART) -> whenCart
            pageTypes.contains(PageType.CART_FORM) -> whenCartForm
            pageTypes.contains(PageType.CONVERSION) -> whenConversion
            else -> whenElse
        }
    }

    override fun toString(): String {
        // The object FIRST_OFFER gives "first_offer"; name and the valueOf lookup both compare
        // against this form, so renaming an object changes its stored string.
        return javaClass.simpleName.lowercase()
    }

    companion object {
        fun valueOf(stateString: String): CampaignState {
            return fromString(stateString)
        }

        private fun fromString(stateString: String): CampaignState {
            // listed, not found by reflection: kotlin-reflect is not in the build
            val kc = listOf(DEFAULT, READY, FIRST_OFFER, OFFER, FIRST_PRESENT, PRESENT, DISABLED, UNKNOWN).firstOrNull {
                it.toString() == stateString
            }

            // A string that matches no listed state falls back to UNKNOWN, and every UNKNOWN
            // transition leads to DISABLED.
            return kc ?: UNKNOWN
        }

    }

    object DEFAULT : CampaignState() {
        override var whenCart: CampaignState = DEFAULT
        override var whenCartForm: CampaignState = DISABLED
        override var whenConversion: CampaignState = DISABLED
        override var whenElse: CampaignState = DEFAULT
    }

    object READY : CampaignState() {
        override var whenCart: CampaignState = READY
        override var whenCartForm: CampaignState = DISABLED
        override var whenConversion: CampaignState = DISABLED
        override var whenElse: CampaignState = FIRST_OFFER
    }

    object FIRST_OFFER : CampaignState() {
        override var whenCart: CampaignState = FIRST_PRESENT
        override var whenCartForm: CampaignState = FIRST_PRESENT
        override var whenConversion: CampaignState = DISABLED
        /**
         * A page that is neither cart, cart form nor conversion moves FIRST_OFFER to OFFER, which
         * then stays OFFER until a cart page arrives.
         */
        override var whenElse: CampaignState = OFFER
    }

    object OFFER : CampaignState() {
        override var whenCart: CampaignState = FIRST_PRESENT
        override var whenCartForm: CampaignState = FIRST_PRESENT
        override var whenConversion: CampaignState = DISABLED
        override var whenElse: CampaignState = OFFER
    }

    /**
     * FIRST_PRESENT lasts one transition: every page type except conversion moves it to PRESENT.
     */
    object FIRST_PRESENT : CampaignState() {
        override var whenCart: CampaignState = PRESENT
        override var whenCartForm: CampaignState = PRESENT
        override var whenConversion: CampaignState = DISABLED
        override var whenElse: CampaignState = PRESENT
    }

    object PRESENT : CampaignState() {
        override var whenCart: CampaignState = PRESENT
        override var whenCartForm: CampaignState = PRESENT
        override var whenConversion: CampaignState = DISABLED
        override var whenElse: CampaignState = PRESENT
    }

    /**
     * DISABLED is absorbing, since all four transitions lead back to itself.
     */
    object DISABLED : CampaignState() {
        override var whenCart: CampaignState = DISABLED
        override var whenCartForm: CampaignState = DISABLED
        override var whenConversion: CampaignState = DISABLED
        override var whenElse: CampaignState = DISABLED
    }

    object UNKNOWN : CampaignState() {
        override var whenCart: CampaignState = DISABLED
        override var whenCartForm: CampaignState = DISABLED
        override var whenConversion: CampaignState = DISABLED
        override var whenElse: CampaignState = DISABLED
    }
}
