/*
 * Unit tests for the matchers behind in-app campaigns. ConditionMatcher is checked against a table
 * of single conditions built as JSON. PreconditionMatcher is built from JSON that
 * Precondition.parse reads, then matched against lists of logged events. Malformed preconditions
 * must be rejected when they are parsed.
 */
package com.minevel.aiqua.sdk.inapp

import com.minevel.aiqua.sdk.inapp.precondition.Precondition
import com.minevel.aiqua.sdk.inapp.precondition.PreconditionException
import com.minevel.aiqua.sdk.inapp.precondition.PreconditionMatcher
import com.minevel.aiqua.sdk.model.LoggedEvent
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 94: the rules an in-app campaign's conditions and preconditions are matched by, on their branches. */
@RunWith(RobolectricTestRunner::class)
class InAppRulesTest {

    /**
     * The parameter is always named p, so "exists" is true only when the params JSON has a key p.
     */
    private fun matches(op: String, value: Any?, params: String) =
        ConditionMatcher().matches(Condition(JSONObject().put("op", op).put("param", "p").put("value", value)), JSONObject(params))

    @Test
    fun conditionMatcherComparesByTypeAndOperator() {
        // Each row is operator, condition value and params JSON, paired with the expected result;
        // ints are compared with doubles as numbers (5 = 5.0), and string equals and contains
        // ignore case.
        val cases = listOf(
            Triple("exists", null, """{"p": 0}""") to true,
            Triple("exists", null, """{"q": 0}""") to false,
            Triple(">", 5, """{"p": 7.5}""") to true,
            Triple("<=", 5, """{"p": 7}""") to false,
            Triple("=", 5, """{"p": 5.0}""") to true,
            Triple("!=", 5, """{"p": 5}""") to false,
            Triple("equals", "Dragon", """{"p": "dragon"}""") to true,
            Triple("contains", "drag", """{"p": "Big DRAGON"}""") to true,
            Triple("contains", "cat", """{"p": "dragon"}""") to false,
            Triple(">", "a", """{"p": "b"}""") to false,          // no order for strings
            Triple("=", 5, """{"p": "5"}""") to false,           // types differ
            Triple("like", "dragon", """{"p": "dragon"}""") to false, // unknown operator
        )
        // The row's own text is the failure message, so a failing case names itself.
        for ((case, expected) in cases) assertEquals(case.toString(), expected, matches(case.first, case.second, case.third))
    }

    /**
     * Unless given, the time range is one hour.
     */
    private fun precondition(excludes: String, includes: String, unit: String = "hour", value: Int = 1) = Precondition.parse(
        JSONObject("""{"timeRange": {"unit": "$unit", "value": $value}, "excludes": $excludes, "includes": $includes}""")
    )

    private fun group(op: String, vararg events: String) = """{"operator": "$op", "events": [${events.joinToString()}]}"""

    /**
     * Builds one event rule: a name, a count test and nested conditions joined by the given
     * operator.
     */
    private fun event(name: String, countOp: String, count: Int, op: String = "AND", conditions: String = "") =
        """{"eventName": "$name", "countOperator": "$countOp", "count": $count, "operator": "$op", "conditions": [$conditions]}"""

    @Test
    fun preconditionMatcherCountsIncludedAndExcludedEvents() {
        val played = { genre: String -> LoggedEvent("story_play", 0L, JSONObject().put("genre", genre)) }
        val bought = LoggedEvent("purchase", 0L, null as JSONObject?)
        val twoDragonPlays = event("story_play", ">=", 2, conditions = """{"op": "equals", "param": "genre", "value": "dragon"}""")
        // Excluded: any purchase; included: at least two plays whose genre equals dragon.
        val pre = precondition(group("OR", event("purchase", ">=", 1, "OR")), group("AND", twoDragonPlays))
        fun match(vararg events: LoggedEvent) = PreconditionMatcher(pre, ConditionMatcher()).matches(arrayOf(*events))

        // Two dragon plays count 2, and 2 >= 2 holds.
        assertEquals(true, match(played("dragon"), played("dragon")))
        // Only one play has the genre dragon, so the count is 1 and the test fails.
        assertEquals(false, match(played("dragon"), played("moon")))
        // The included plays still match, but the purchase meets the excluded rule, and that wins.
        assertEquals(false, match(played("dragon"), played("dragon"), bought))

        val bad = listOf(
            { precondition(group("OR"), group("AND")) },                                    // nothing to match
            { precondition(group("OR"), group("AND", event("story_play", ">=", 1, "OR"))) }, // operators differ
            { precondition(group("OR"), group("AND", event("story_play", ">=", 0))) },       // no count
            { precondition(group("OR"), group("AND", event("story_play", ">=", 1)), "hour", 25) }, // over a day
        )
        // Each parse runs inside assertThrows, so each one must throw PreconditionException by
        // itself.
        for (parse in bad) assertThrows(PreconditionException::class.java) { parse() }
    }
}
