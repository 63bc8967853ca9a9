/*
 * Holds one campaign's cached settings: control-group percent, ids, extra CSS, template type and
 * variables.
 */
package com.minevel.aideal.model

internal data class CampaignConfig(
    val campaignControlPercent: Int = 0,
    val campaignId: Int,
    val elementId: Int,
    val customCss: String? = null,
    val templateType: TemplateType = TemplateType.STANDARD,
    val variables: Variables
)
