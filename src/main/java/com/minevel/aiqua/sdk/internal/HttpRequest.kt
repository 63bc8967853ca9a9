/*
 * Runs one blocking HTTP call on the calling thread: get or post creates the request, chained
 * setters configure that same instance, and execute sends it. A body makes it a POST carrying the
 * body's JSON text, and no body makes it a GET. Transport failures come back as a ServerResponse
 * with code -1 rather than being thrown, and only those are retried.
 */
package com.minevel.aiqua.sdk.internal

import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject

/** A blocking HTTP request on [HttpURLConnection]; [execute] never throws. */
class HttpRequest private constructor(private val url: String, private val body: JSONObject?) {
    private val headers = LinkedHashMap<String, String>()
    private var connectTimeout = 10000
    private var readTimeout = 30000
    private var retries = 0

    fun header(name: String, value: String?) = apply { if (value != null) headers[name] = value }

    fun connectTimeout(millis: Int) = apply { connectTimeout = millis }

    fun readTimeout(millis: Int) = apply { readTimeout = millis }

    /** Sends again up to count times while no HTTP response comes. */
    fun withRetries(count: Int) = apply { retries = count }

    fun execute(): ServerResponse {
        var response = send()
        var attempt = 0
        // The counter is compared before it grows, so withRetries(2) allows three sends in all; an
        // HTTP status such as 500 is not isError and ends the loop.
        while (response.isError && attempt++ < retries) response = send()
        return response
    }

    private fun send(): ServerResponse {
        var conn: HttpURLConnection? = null
        return try {
            conn = URL(url).openConnection() as HttpURLConnection
            conn.requestMethod = if (body == null) "GET" else "POST"
            conn.connectTimeout = connectTimeout
            conn.readTimeout = readTimeout
            headers.forEach { (name, value) -> conn.setRequestProperty(name, value) }
            if (body != null) {
                conn.doOutput = true
                conn.outputStream.use { it.write(body.toString().toByteArray()) }
            }
            val code = conn.responseCode
            val stream = if (code >= 400) conn.errorStream else conn.inputStream
            ServerResponse(code, stream?.bufferedReader()?.use { it.readText() } ?: "")
        } catch (e: Exception) {
            ServerResponse(-1, e.javaClass.simpleName)
        } finally {
            conn?.disconnect()
        }
    }

    companion object {
        @JvmStatic
        fun get(url: String) = HttpRequest(url, null)

        @JvmStatic
        fun post(url: String, body: JSONObject?) = HttpRequest(url, body ?: JSONObject())
    }
}
