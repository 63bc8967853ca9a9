/*
 * Event name and parameter key used when an offer element is tapped.
 */
package com.minevel.aideal

// Event names
internal const val AIDEAL_OFFER_TAPPED = "aideal_offer_tapped"
internal const val AIDEAL_ELEMENT_ID = "element_id"
