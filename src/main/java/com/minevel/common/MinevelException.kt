/*
 * Base exception type that requires a message for every instance.
 */
package com.minevel.common

open class MinevelException(message: String) : Exception(message)
