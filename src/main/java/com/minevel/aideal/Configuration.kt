/*
 * Wraps a private badge configuration and attaches the given observer in init, before any setter
 * here can change the badge display flag or position.
 */
package com.minevel.aideal

import java.util.Observer

class Configuration(badgeConfigObserver: Observer) {
    private var badgeConfig: BadgeConfiguration = BadgeConfiguration()

    init {
        badgeConfig.addObserver(badgeConfigObserver)
    }
    var allowsBadgeDisplay: Boolean
        get() = badgeConfig.allowsDisplay
        set(flag) { badgeConfig.allowsDisplay = flag }

    fun badgePositionOverride(override: BadgePositionOverride) { badgeConfig.positionOverride = override }
    /**
     * Custom coordinates replace any earlier override, and resetBadgePosition puts DEFAULT back.
     */
    fun setBadgePosition(x: Float, y: Float) { badgeConfig.positionOverride = BadgePositionOverride.Custom(x, y) }
    fun resetBadgePosition() { badgeConfig.positionOverride = BadgePositionOverride.DEFAULT }
}
