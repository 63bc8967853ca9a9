package com.minevel.aideal

import java.util.Observable

/**
 * this is an observable object utilized by the SDK to govern the display logic of the coupon badge.
 *
 * @property[allowsDisplay] Whether a display is allowed or not.
 * @property[positionOverride] Whether the position display follow the suggestion
 */
class BadgeConfiguration : Observable() {

    /**
     * the SDK will only display a badge
     * when [allowsDisplay] value has been set to TRUE.
     * observers are notified when the value changes.
     */
    var allowsDisplay = true
        set(value) {
            if (field == value) {
                return
            }

            field = value
            setChanged()
            notifyObservers()
        }

    /**
     * use [positionOverride] to override the suggested coupon badge position.
     * observers are notified when the value changes.
     */
    var positionOverride: BadgePositionOverride = BadgePositionOverride.DEFAULT
        set(value) {
            if (field == value) {
                return
            }

            field = value
            setChanged()
            notifyObservers()
        }
}
