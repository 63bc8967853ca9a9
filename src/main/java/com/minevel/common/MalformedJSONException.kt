/*
 * A MinevelException carrying only a message, with no cause.
 */
package com.minevel.common

class MalformedJSONException(message: String) : MinevelException(message)
