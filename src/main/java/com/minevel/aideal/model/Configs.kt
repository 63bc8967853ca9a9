/*
 * Cached config root, mapping element-id strings to each campaign's config.
 */
package com.minevel.aideal.model

internal data class Configs(
    val apikey: String,
    val campaignObjectsByElementId: Map<String, CampaignConfig>
)
