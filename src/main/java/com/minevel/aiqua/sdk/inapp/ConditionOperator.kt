/*
 * Lists the operators a condition may use, each keyed by the exact symbol found in campaign JSON.
 * parse compares symbols case-sensitively and returns null, with a debug log, for anything
 * unknown, including an empty string.
 */
package com.minevel.aiqua.sdk.inapp

import com.minevel.aiqua.sdk.LogLevel
import com.minevel.aiqua.sdk.SdkUtils

enum class ConditionOperator(val symbol: String) {
    EQUALS("equals"),
    EQUAL_SIGN("="),
    NOT_EQUAL("!="),
    CONTAINS("contains"),
    GREATER_THAN(">"),
    GREATER_THAN_OR_EQUALS(">="),
    LESSER_THAN("<"),
    LESSER_THAN_OR_EQUALS("<="),
    EXISTS("exists"),
    ;

    companion object {
        fun parse(raw: String): ConditionOperator? {
            val operator = entries.firstOrNull { it.symbol == raw }
            if (operator == null) {
                SdkUtils.log(LogLevel.DEBUG, "ConditionOperator", "Unsupported operator: '$raw'.")
            }
            return operator
        }
    }
}
