/*
 * Holds campaign display variables, with fallback values for the badge, color, countdown, limit
 * and page-type settings.
 */
package com.minevel.aideal.model

import com.minevel.aideal.BadgePositionOverride

internal data class Variables(
    val badgeIconUrl: String = "https://cdn.example/assets/campaigns/coupon/icons/bell.png",
    val badgePosition: BadgePositionOverride =
        BadgePositionOverride.fromString("left_bottom"),
    val baseColor: String = "#ff4646",
    val countdownLang: String = "universal",
    val enablesTimer: Boolean = true,
    val limit: String = "120",
    val notice: String = "NOTICE",
    val presentPagetype: String = "",
    val ignorePagetypes: String = ""
)
