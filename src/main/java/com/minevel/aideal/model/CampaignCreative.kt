/*
 * Holds a campaign's stylesheet and view markup, both defaulting to empty.
 */
package com.minevel.aideal.model

internal data class CampaignCreative (
    val css: String = "",
    val views: Views = Views()
)
