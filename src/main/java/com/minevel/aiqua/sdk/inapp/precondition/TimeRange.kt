/*
 * Holds a look-back window measured in minutes or hours and capped at 24 hours when parsed. It
 * converts the window to milliseconds and round-trips it through JSON.
 */
package com.minevel.aiqua.sdk.inapp.precondition

import org.json.JSONException
import org.json.JSONObject

data class TimeRange(val unit: TimeRangeUnit, val value: Int) {
    /**
     * For example, 30 minutes gives 30*60*1000 = 1,800,000 ms. The largest parsed value, 24 hours,
     * gives 86,400,000 ms.
     */
    fun toMillis(): Long {
        return when (unit) {
            TimeRangeUnit.MINUTE -> (value * 60 * 1000).toLong()
            TimeRangeUnit.HOUR -> (value * 60 * 60 * 1000).toLong()
        }
    }

    fun toJson(): JSONObject = JSONObject().apply {
        put("unit", unit.rawValue)
        put("value", value)
    }

    companion object {
        fun parse(jsonObject: JSONObject): TimeRange {
            try {
                val unit = TimeRangeUnit.fromRaw(jsonObject.getString("unit"))
                val value = jsonObject.getInt("value")
                if (value <= 0) {
                    throw PreconditionException("Illegal time range value: $value")
                }

                // Both caps, 1440 minutes and 24 hours, equal one day, so 1440 minutes passes and
                // 1441 throws.
                if (unit == TimeRangeUnit.MINUTE && value > 1440 ||
                    unit == TimeRangeUnit.HOUR && value > 24) {
                    throw PreconditionException("Time range should be less than 24 hours")
                }
                return TimeRange(unit, value)
            } catch (e: JSONException) {
                throw PreconditionException(e)
            }
        }
    }
}
