/*
 * Maps the raw strings "minute" and "hour" to units; fromRaw needs an exact match and throws
 * PreconditionException for anything else.
 */
package com.minevel.aiqua.sdk.inapp.precondition

enum class TimeRangeUnit(val rawValue: String) {
    MINUTE("minute"),
    HOUR("hour");

    companion object {
        fun fromRaw(raw: String): TimeRangeUnit {
            return values().firstOrNull { it.rawValue == raw }
                ?: throw PreconditionException("Illegal time range unit: $raw")
        }
    }
}
