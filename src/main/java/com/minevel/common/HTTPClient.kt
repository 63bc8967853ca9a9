/*
 * Runs blocking GET and POST requests on the given dispatcher, IO by default, and hands the body
 * of a 200 response to a ResponseParser. Each call opens its own connection, sets headers and
 * timeouts, checks the status, parses, then disconnects in finally. Any failure, from connecting
 * through parsing, reaches the caller as an IOException wrapping the cause.
 */
package com.minevel.common

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * A simple [HttpURLConnection] wrapper
 */
class HTTPClient(private val dispatcher: CoroutineDispatcher = Dispatchers.IO) {
    suspend fun <T> get(url: URL, headers: Map<String, String>?, responseParser: ResponseParser<T>): T =
        withContext(dispatcher) {
            // Declared nullable outside the try so finally can skip disconnect when openConnection
            // itself fails.
            var conn: HttpURLConnection? = null
            try {
                conn = url.openConnection() as HttpURLConnection
                headers?.forEach { (key, value) ->
                    conn.setRequestProperty(key, value)
                }
                conn.requestMethod = "GET"
                conn.connectTimeout = CONN_TIMEOUT_MILLIS
                conn.readTimeout = READ_TIMEOUT_MILLIS
                conn.connect()

                // Any status other than 200, including 201 or 204, counts as an error; this throw
                // is caught below and rewrapped.
                if (conn.responseCode != 200) {
                    throw IOException("RESTClient request error")
                }

                // Parsing runs before finally, so the body is read while the connection is still
                // open.
                responseParser.parse(conn.inputStream)
            } catch (e: Exception) {
                throw IOException("HTTPClient request error", e)
            } finally {
                conn?.disconnect()
            }
        }

    suspend fun <T> post(
        url: URL,
        headers: Map<String, String>?,
        request: JSONObject?,
        responseParser: ResponseParser<T>
    ): T = withContext(dispatcher) {
        var conn: HttpURLConnection? = null
        try {
            conn = url.openConnection() as HttpURLConnection
            headers?.forEach { (key, value) ->
                conn.setRequestProperty(key, value)
            }
            conn.requestMethod = "POST"
            conn.doOutput = true
            conn.connectTimeout = CONN_TIMEOUT_MILLIS
            conn.readTimeout = READ_TIMEOUT_MILLIS

            conn.outputStream?.use {
                // A null request sends an empty body; opening outputStream also connects, so no
                // explicit connect call is needed.
                it.write(request?.toString()?.toByteArray() ?: ByteArray(0))
            }

            if (conn.responseCode != 200) {
                throw IOException("HTTPClient request error")
            }

            responseParser.parse(conn.inputStream)
        } catch (e: Exception) {
            throw IOException("HTTPClient request error", e)
        } finally {
            conn?.disconnect()
        }
    }

    companion object {
        private const val CONN_TIMEOUT_MILLIS = 10000
        private const val READ_TIMEOUT_MILLIS = 30000
    }
}
