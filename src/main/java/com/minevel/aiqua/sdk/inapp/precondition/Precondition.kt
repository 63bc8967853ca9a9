/*
 * Combines a time range with an excludes group and an includes group, all three required in the
 * JSON. Parsing fails when neither group has events. A failure in any part surfaces as
 * PreconditionException.
 */
package com.minevel.aiqua.sdk.inapp.precondition

import org.json.JSONException
import org.json.JSONObject

data class Precondition(
    val timeRange: TimeRange,
    val excludes: AdditionalCondition,
    val includes: AdditionalCondition
) {
    fun toJson(): JSONObject = JSONObject().apply {
        put("timeRange", timeRange.toJson())
        put("excludes", excludes.toJson())
        put("includes", includes.toJson())
    }

    companion object {
        @JvmStatic
        fun parse(jsonObject: JSONObject): Precondition {
            try {
                val timeRange = TimeRange.parse(jsonObject.getJSONObject("timeRange"))
                val excludes = AdditionalCondition.parse(jsonObject.getJSONObject("excludes"))
                val includes = AdditionalCondition.parse(jsonObject.getJSONObject("includes"))
                // Either group may be empty on its own, but if both are empty there is nothing to
                // match, so parsing throws.
                if (excludes.events.isEmpty() && includes.events.isEmpty()) {
                    throw PreconditionException("Excludes and includes events are empty")
                }
                return Precondition(timeRange, excludes, includes)
            } catch (e: JSONException) {
                throw PreconditionException(e)
            }
        }
    }
}
