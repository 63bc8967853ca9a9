/*
 * Maps the comparison symbols used in precondition JSON to enum values. fromSymbol needs an exact
 * match and throws PreconditionException for any other text.
 */
package com.minevel.aiqua.sdk.inapp.precondition

enum class CountOperator(val symbol: String) {
    EQUAL("="),
    NOT_EQUAL("!="),
    GREATER_THAN(">"),
    GREATER_THAN_OR_EQUAL(">="),
    LESS_THAN("<"),
    LESS_THAN_OR_EQUAL("<=");

    companion object {
        fun fromSymbol(raw: String): CountOperator {
            return values().firstOrNull { it.symbol == raw }
                ?: throw PreconditionException("Illegal count operator: $raw")
        }
    }
}
