/*
 * Runs HTTP requests one at a time on a single background thread and reports each outcome to a
 * success or error callback. get and post only enqueue a session. The worker takes sessions in
 * FIFO order and calls send, which executes the request and classifies the status code and
 * response text. Every callback passes through dispatchResult, so it runs on the optional executor
 * or, without one, on the worker thread.
 */
package com.minevel.common.rest

import android.util.Log
import com.minevel.aiqua.sdk.internal.HttpRequest
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.net.MalformedURLException
import java.security.cert.CertPathValidatorException
import java.util.concurrent.Executor
import java.util.concurrent.LinkedBlockingQueue

class RestClient(private val callbackExecutor: Executor? = null) : RestApi2 {
    private val logTag = "RESTClient"
    private val requestQueue = LinkedBlockingQueue<RequestSession>()
    /**
     * take blocks while the queue is empty, so the loop idles rather than spinning.
     */
    private val workerThread = Thread {
        while (true) {
            val session = requestQueue.take() ?: return@Thread
            // Catching Throwable, including anything execute throws, keeps one failing request
            // from ending the thread and stranding the sessions queued after it.
            try {
                Log.d(logTag, "Making request: ${session.method} ${session.url}")
                session.send()
            } catch (e: Throwable) {
                Log.e(logTag, "Failed to request: ${session.method} ${session.url}", e)
                dispatchResult {
                    session.errorCallback(e)
                }
            }
            Log.d(logTag, "Taking next session...")
        }
    }

    /**
     * Property initializers run in declaration order before this block, so the queue and thread
     * already exist when the thread starts.
     */
    init {
        workerThread.name = logTag
        workerThread.start()
    }

    override fun get(
        url: String,
        headers: Map<String, String>?,
        response: (JSONObject?) -> Unit,
        error: (Throwable) -> Unit,
        connectTimeout: Int?,
        readTimeout: Int?
    ) {
        // Returns at once because offer on this unbounded queue does not block; the outcome
        // arrives later through the callbacks.
        requestQueue.offer(RequestSession("GET", url, headers, null, response, error, connectTimeout, readTimeout))
    }

    override fun post(
        url: String,
        headers: Map<String, String>?,
        body: JSONObject?,
        response: (JSONObject?) -> Unit,
        error: (Throwable) -> Unit,
        connectTimeout: Int?,
        readTimeout: Int?
    ) {
        requestQueue.offer(RequestSession("POST", url, headers, body, response, error, connectTimeout, readTimeout))
    }

    /**
     * Any Throwable from execute, or from a callback run inline, is logged and dropped so the
     * worker loop keeps going. Exceptions a callback throws later on the executor's own thread are
     * not caught here.
     */
    private fun dispatchResult(function: () -> Unit) {
        try {
            if (callbackExecutor != null) {
                callbackExecutor.execute { function() }
            } else {
                function()
            }
        } catch (e: Throwable) {
            Log.e(logTag, "Failed to dispatch result.", e)
        }
    }

    /**
     * This is an inner class so sessions can use logTag and the outer dispatchResult. method
     * appears only in log lines, while send picks GET or POST from body.
     */
    private inner class RequestSession(
        val method: String,
        val url: String,
        private val headers: Map<String, String>?,
        private val body: JSONObject?,
        val successCallback: (JSONObject?) -> Unit,
        val errorCallback: (Throwable) -> Unit,
        private val connectTimeout: Int?,
        private val readTimeout: Int?
    ) {
        private var cancelled = false

        // Maps an exception type name reported in the response text back to an exception.
        private fun toThrowable(exceptionType: String?): Throwable? {
            // The whole text must match exactly, and the result carries no message: "IOException"
            // gives IOException(), while "IOException: x" gives null.
            return when (exceptionType) {
                "IOException" -> IOException()
                "MalformedURLException" -> MalformedURLException()
                "CertPathValidatorException" -> CertPathValidatorException()
                "OutOfMemoryError" -> OutOfMemoryError()
                else -> null
            }
        }

        private fun shouldSuppress(
            e: Throwable,
            request: HttpRequest
        ): Boolean {
            return false
        }

        @Suppress("UseIfInsteadOfWhen")
        fun send(request: HttpRequest? = null) {
            // A passed-in request is used as is. Otherwise a null body means GET, and any body
            // means POST with a JSON content type.
            val req =
                request ?: if (body == null) HttpRequest.get(url) else HttpRequest.post(url, body).header(
                    "Content-Type",
                    "application/json",
                )

            connectTimeout?.let {
                req.connectTimeout(it)
            }
            readTimeout?.let {
                req.readTimeout(it)
            }

            headers?.let {
                for (key in it.keys) {
                    req.header(key, it[key])
                }
            }

            val result = req.execute()

            // Only 200 counts as success. A 201 or 204 falls to the else branch and becomes
            // HttpException2.
            when (result.responseCode) {
                200 -> {
                    // Null or whitespace-only text gives a success callback with null instead of a
                    // parse error.
                    if (result.responseText.isNullOrBlank()) {
                        dispatchResult {
                            successCallback(null)
                        }
                    } else {
                        // Text that is exactly an exception name, such as "OutOfMemoryError", is
                        // reported as that error even with status 200.
                        val e = toThrowable(result.responseText)
                        if (e != null) {
                            dispatchResult {
                                errorCallback(e)
                            }
                        } else {
                            // JSONObject accepts only an object. "{}" yields an empty object,
                            // while "[1]" throws JSONException, which goes to the error callback.
                            try {
                                val jsonObject = JSONObject(result.responseText)
                                dispatchResult {
                                    successCallback(jsonObject)
                                }
                            } catch (e: JSONException) {
                                Log.e(logTag, "Invalid JSON response: ${result.responseText}")
                                dispatchResult {
                                    errorCallback(e)
                                }
                            }
                        }
                    }
                }

                // No HTTP response; the response text carries the failure.
                -1 -> {
                    val e = toThrowable(result.responseText)
                    if (e != null) {
                        if (!shouldSuppress(e, req)) {
                            dispatchResult {
                                errorCallback(e)
                            }
                        }
                    } else {
                        Log.e(logTag, "Unknown error: ${result.responseText}")
                        dispatchResult {
                            val message = result.responseText
                            errorCallback(RestApi2.ApiException2(message))
                        }
                    }
                }

                else -> {
                    // For example, code 500 with text "busy" yields HttpException2 with message
                    // "500 busy", because the response text fills the status slot.
                    Log.e(logTag, "Unexpected HTTP status: ${result.responseCode} ${result.responseText}")
                    dispatchResult {
                        val code = result.responseCode
                        val message = result.responseText
                        errorCallback(RestApi2.HttpException2(code, message))
                    }
                }
            }
        }
    }
}
