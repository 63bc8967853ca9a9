/*
 * Holds a trigger built from an event name, an operator string and a list of Condition objects.
 * parse builds it from JSON and toJson writes it back under the same three keys.
 */
package com.minevel.aiqua.sdk.inapp.model

import com.minevel.aiqua.sdk.inapp.Condition
import com.minevel.common.json.getJsonObjectList
import org.json.JSONArray
import org.json.JSONObject

data class WhenCondition private constructor(
        val eventName: String,
        val operator: String,
        val conditions: List<Condition>
) {
    fun toJson(): JSONObject = JSONObject().apply {
        put("eventName", eventName)
        put("operator", operator)
        put("conditions", JSONArray(conditions.map { it.toJson() }))
    }

    companion object {
        @JvmStatic
        fun parse(jsonObject: JSONObject): WhenCondition {
            // A missing eventName or operator becomes an empty string rather than an error. Each
            // object in the conditions list is passed to the Condition constructor.
            return WhenCondition(
                    jsonObject.optString("eventName", ""),
                    jsonObject.optString("operator", ""),
                    jsonObject.getJsonObjectList("conditions")
                            .map { Condition(it) }
            )
        }
    }
}
