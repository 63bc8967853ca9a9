package com.minevel.aiqua.sdk.internal

/**
 * Result of an [HttpRequest]: the HTTP status and body, or responseCode -1 when no HTTP response came,
 * with the simple name of the exception as responseText.
 */
class ServerResponse(val responseCode: Int, val responseText: String) {
    val isError: Boolean
        get() = responseCode == -1
}
