/*
 * Describes one event rule: how many logged events with a given name and matching conditions must
 * occur, compared through a count operator. parse checks every field and wraps JSON errors in
 * PreconditionException.
 */
package com.minevel.aiqua.sdk.inapp.precondition

import com.minevel.aiqua.sdk.inapp.Condition
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

data class PreconditionEvent(
    val conditions: List<Condition>,
    val count: Int,
    val countOperator: CountOperator,
    val eventName: String,
    val operator: LogicOperator
) {
    fun toJson(): JSONObject = JSONObject().apply {
        put("conditions", JSONArray(conditions.map { it.toJson() }))
        put("count", count)
        put("countOperator", countOperator.symbol)
        put("eventName", eventName)
        put("operator", operator.symbol)
    }

    companion object {
        fun parse(jsonObject: JSONObject): PreconditionEvent {
            try {
                // This operator joins the event's own conditions. AdditionalCondition also
                // requires it to equal the group operator.
                val operator = LogicOperator.fromSymbol(jsonObject.getString("operator"))
                val eventName = jsonObject.getString("eventName")
                // Rejects an empty name and the literal text null, so the name must be real text.
                if (eventName.isNullOrEmpty() || eventName == "null") {
                    throw PreconditionException("Illegal event name")
                }
                val count = jsonObject.getInt("count")
                // The count must be at least 1, so zero or a negative value throws.
                if (count <= 0) {
                    throw PreconditionException("Illegal count: $count")
                }
                val countOperator = CountOperator.fromSymbol(jsonObject.getString("countOperator"))

                // The conditions array is required but may be empty, and then the event matches on
                // its name alone.
                val conditionsJson = jsonObject.getJSONArray("conditions")
                val conditions = mutableListOf<Condition>()
                for (i in 0 until conditionsJson.length()) {
                    conditions += Condition(conditionsJson.getJSONObject(i))
                }

                return PreconditionEvent(conditions, count, countOperator, eventName, operator)
            } catch (e: JSONException) {
                throw PreconditionException(e)
            }
        }
    }
}
