package com.minevel.aideal.model

/**
 * Campaign sent by the server with "ReceiveCampaign"; cached for the session and sent back with "save_campaign".
 */
data class CampaignAttributes(
    val campaignId: Int,
    val elementId: Int,
    val couponCode: String? = null,
    var control: Boolean = false,
    var receivedSid: String? = null
)
