/*
 * Maps the exact texts AND and OR to enum values. Any other text, lowercase included, throws
 * PreconditionException.
 */
package com.minevel.aiqua.sdk.inapp.precondition

enum class LogicOperator(val symbol: String) {
    AND("AND"),
    OR("OR");

    companion object {
        fun fromSymbol(raw: String): LogicOperator {
            return values().firstOrNull { it.symbol == raw }
                ?: throw PreconditionException("Illegal operator: $raw")
        }
    }
}
