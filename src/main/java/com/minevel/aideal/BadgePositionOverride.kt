package com.minevel.aideal

/**
 * Define position override of the user's badge when user scrolls to see different goods.
 *
 */
sealed class BadgePositionOverride {
    /**
     * disable the override mechanism,
     * so the position displayed will be based on our calculated value.
     */
    object DEFAULT : BadgePositionOverride()

    /**
     * the position of the [Badge] will always stay fixed at the right-bottom side of the screen
     */
    object BottomRight : BadgePositionOverride()

    /**
     * the position of the [Badge] will always stay fixed at the left-bottom side of the screen
     */
    object BottomLeft : BadgePositionOverride()

    /**
     * the position of the [Badge] will always stay fixed at the right-top side of the screen
     */
    object TopRight : BadgePositionOverride()

    /**
     * [x] - horizontal position
     * [y] - vertical position of the screen
     */
    class Custom(val x: Float, val y: Float) : BadgePositionOverride()

    /**
     * Converts the BadgePositionOverride object to a String representation.
     *
     * It returns the string value that corresponds to the specific type of BadgePositionOverride (e.g. BottomRight, Custom).
     *
     * @return A String representation of the BadgePositionOverride
     */
    override fun toString(): String {
        return when (this) {
            is BottomRight -> {
                "right_bottom"
            }

            is TopRight -> {
                "right_top"
            }

            is Custom -> {
                "Custom"
            }

            else -> {
                "left_bottom"
            }
        }
    }

    companion object {
        /**
         * Converts a given badge position string to a BadgePositionOverride.
         *
         * @param badgePosition A string representing the position of the badge.
         * @return Returns a BadgePositionOverride corresponding to the input string, or DEFAULT if the string is not recognized.
         */
        fun fromString(badgePosition: String): BadgePositionOverride {
            return when (badgePosition) {
                "right_bottom" -> BottomRight
                "left_bottom" -> BottomLeft
                "right_top" -> TopRight
                else -> DEFAULT
            }
        }
    }
}
