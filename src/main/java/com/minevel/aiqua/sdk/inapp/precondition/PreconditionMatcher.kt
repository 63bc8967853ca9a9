/*
 * Decides whether a set of logged events satisfies a Precondition. Excludes are checked first and
 * any match vetoes; after that, includes must match. Each event rule counts the logged events that
 * match its name and conditions, then compares that count with its target. Conditions are checked
 * through the supplied ConditionMatcher, and the time range is never read here.
 */
package com.minevel.aiqua.sdk.inapp.precondition

import com.minevel.aiqua.sdk.inapp.Condition
import com.minevel.aiqua.sdk.inapp.ConditionMatcher
import com.minevel.aiqua.sdk.model.LoggedEvent
import org.json.JSONObject

class PreconditionMatcher(
    private val precondition: Precondition,
    private val conditionMatcher: ConditionMatcher
) {
    private fun matchesGroup(
        group: AdditionalCondition,
        loggedEvents: Array<LoggedEvent>
    ): Boolean {
        // OR needs one event rule to hold, while AND needs every rule to hold.
        return when (group.operator) {
            LogicOperator.OR -> {
                group.events.any { matchesEvent(it, loggedEvents) }
            }
            LogicOperator.AND -> {
                group.events.all { matchesEvent(it, loggedEvents) }
            }
        }
    }

    private fun matchesEvent(
        event: PreconditionEvent,
        loggedEvents: Array<LoggedEvent>
    ): Boolean {
        // For example, a rule for purchase with count 3 and >= sees two matching logged events and
        // gives 2 >= 3, which is false.
        val count = loggedEvents.count {
            it.name == event.eventName && matchesConditions(it.parameters, event.conditions, event.operator)
        }
        return when (event.countOperator) {
            CountOperator.EQUAL -> count == event.count
            CountOperator.NOT_EQUAL -> count != event.count
            CountOperator.GREATER_THAN -> count > event.count
            CountOperator.LESS_THAN -> count < event.count
            CountOperator.GREATER_THAN_OR_EQUAL -> count >= event.count
            CountOperator.LESS_THAN_OR_EQUAL -> count <= event.count
        }
    }

    private fun matchesConditions(
        obj: JSONObject?,
        conditions: List<Condition>,
        operator: LogicOperator
    ): Boolean {
        // With no conditions, any parameters match, even null. Conditions checked against null
        // parameters never match.
        if (conditions.isEmpty()) return true
        if (obj ==null) return false

        return when (operator) {
            LogicOperator.OR -> conditions.any { conditionMatcher.matches(it, obj) }
            LogicOperator.AND -> conditions.all { conditionMatcher.matches(it, obj) }
        }
    }

    fun matches(loggedEvents: Array<LoggedEvent>): Boolean {
        // Empty groups are skipped because all() on an empty AND group returns true. Without the
        // skip, an empty excludes group would veto every call.
        if (precondition.excludes.events.isNotEmpty() && matchesGroup(precondition.excludes, loggedEvents)) {
            return false
        }
        return if (precondition.includes.events.isNotEmpty()) {
            matchesGroup(precondition.includes, loggedEvents)
        } else {
            true
        }
    }
}
