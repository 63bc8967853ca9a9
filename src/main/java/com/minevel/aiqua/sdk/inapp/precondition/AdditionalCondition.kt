/*
 * Represents one group of precondition events joined by a single AND or OR operator. The group is
 * parsed from JSON and can be written back to it.
 */
package com.minevel.aiqua.sdk.inapp.precondition

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

data class AdditionalCondition(
    val events: List<PreconditionEvent>,
    val operator: LogicOperator
) {
    fun toJson(): JSONObject = JSONObject().apply {
        put("events", JSONArray(events.map { it.toJson() }))
        put("operator", operator.symbol)
    }

    companion object {
        fun parse(jsonObject: JSONObject): AdditionalCondition {
            try {
                // The group operator is read first, so that each parsed event can be checked
                // against it.
                val operator = LogicOperator.fromSymbol(jsonObject.getString("operator"))

                val eventJson = jsonObject.getJSONArray("events")
                val events = mutableListOf<PreconditionEvent>()
                for (i in 0 until eventJson.length()) {
                    val event = PreconditionEvent.parse(eventJson.getJSONObject(i))
                    // Every event must carry the same operator as its group, so an OR event inside
                    // an AND group rejects the whole group. An empty events array is accepted.
                    if (event.operator != operator) {
                        throw PreconditionException("Illegal precondition event operator: ${event.operator}")
                    }
                    events += event
                }
                return AdditionalCondition(events, operator)
            } catch (e: JSONException) {
                // JSON errors such as a missing key are rethrown as PreconditionException.
                throw PreconditionException(e)
            }
        }
    }
}
