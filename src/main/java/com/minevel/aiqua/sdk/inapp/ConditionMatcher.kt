/*
 * Decides whether one Condition holds against a JSON object of parameters. matches reads the named
 * parameter and widens numbers on both sides to Double. Two numbers then go to compareNumbers and
 * two strings go to compareStrings. A null operator gives false, and so does a mismatched or null
 * pair. EXISTS is checked before any value is read, so it works with values of any type.
 */
package com.minevel.aiqua.sdk.inapp

import com.minevel.aiqua.sdk.LogLevel
import com.minevel.aiqua.sdk.SdkUtils
import org.json.JSONObject

class ConditionMatcher {
    private fun normalizeValue(value: Any?): Any? {
        // Widening lets an Int 5 and a Double 5.0 both become 5.0, so they compare equal under
        // "=".
        return if (value is Number) value.toDouble() else value
    }

    private fun compareNumbers(operator: ConditionOperator, expected: Double, actual: Double): Boolean {
        return when (operator) {
            ConditionOperator.GREATER_THAN -> actual > expected
            ConditionOperator.GREATER_THAN_OR_EQUALS -> actual >= expected
            ConditionOperator.LESSER_THAN -> actual < expected
            ConditionOperator.LESSER_THAN_OR_EQUALS -> actual <= expected
            ConditionOperator.EQUAL_SIGN -> actual == expected
            ConditionOperator.NOT_EQUAL -> actual != expected
            else -> {
                SdkUtils.log(LogLevel.DEBUG, "ConditionMatcher", "Unsupported operator for Double.")
                false
            }
        }
    }

    private fun compareStrings(operator: ConditionOperator, expected: String, actual: String): Boolean {
        return when (operator) {
            // Both string operators ignore case, so "Shoes" contains "sho". Numeric "=" is
            // EQUAL_SIGN, which compareStrings rejects.
            ConditionOperator.CONTAINS -> actual.contains(expected, ignoreCase = true)
            ConditionOperator.EQUALS -> expected.equals(actual, ignoreCase = true)
            else -> {
                SdkUtils.log(LogLevel.DEBUG, "ConditionMatcher", "Unsupported operator for String.")
                false
            }
        }
    }

    fun matches(condition: Condition, parameter: JSONObject): Boolean {
        val param = condition.param
        val operator = condition.operator ?: return false

        if (operator == ConditionOperator.EXISTS) {
            // isNull is true for a missing key and for an explicit JSON null, so EXISTS needs a
            // present, non-null value.
            return !parameter.isNull(param)
        }

        val expectedValue = normalizeValue(condition.value)
        val actualValue = normalizeValue(parameter.opt(param))

        // A number against a string, such as 5 against "5", matches nothing here.
        return if (expectedValue is Double && actualValue is Double) {
            compareNumbers(operator, expectedValue, actualValue)
        } else if (expectedValue is String && actualValue is String) {
            compareStrings(operator, expectedValue, actualValue)
        } else {
            SdkUtils.log(
                LogLevel.DEBUG,
                "ConditionOperator",
                "Value types are mismatched or value is null: expected='$expectedValue', actual='$actualValue'"
            )
            false
        }
    }
}
