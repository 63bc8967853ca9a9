/*
 * Declares a callback-based JSON client: GET and POST report through success and error callbacks,
 * with optional timeouts that default to null.
 */
package com.minevel.common.rest

import org.json.JSONObject

interface RestApi2 {

    fun get(
        url: String,
        headers: Map<String, String>?,
        onSuccess: (JSONObject?) -> Unit,
        onError: (Throwable) -> Unit,
        connectTimeout: Int? = null,
        readTimeout: Int? = null
    )

    fun post(
        url: String,
        headers: Map<String, String>?,
        body: JSONObject?,
        response: (JSONObject?) -> Unit,
        error: (Throwable) -> Unit,
        connectTimeout: Int? = null,
        readTimeout: Int? = null
    )

    /**
     * The message joins both values, so 404 and "Gone" give "404 Gone".
     */
    class HttpException2(code: Int, status: String) : Exception("$code $status")
    class ApiException2(message: String) : Exception(message)
}
