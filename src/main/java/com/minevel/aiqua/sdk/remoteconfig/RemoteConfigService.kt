/*
 * Downloads the app's remote configuration JSON from "<baseUrl>/<appId>.json" through restClient,
 * validates it and retries failed attempts on a timer. fetch checks the URL, drops any retries
 * still pending from an earlier call, then starts attempt 0 of requestConfig. Every failure path
 * of requestConfig goes through scheduleRetry, which either queues the next attempt on the shared
 * retryTimer or hands the last error to the caller. The success callback runs only for a config
 * that parses, has endpoints, and has a non-blank dback value.
 */
package com.minevel.aiqua.sdk.remoteconfig

import com.minevel.aiqua.sdk.LogLevel
import com.minevel.aiqua.sdk.SdkUtils
import com.minevel.common.rest.RestApi2
import org.json.JSONObject
import java.net.MalformedURLException
import java.net.URL
import java.util.Timer
import kotlin.concurrent.timerTask
import kotlin.math.pow

class RemoteConfigService @JvmOverloads constructor(baseUrl: String, appId: String, private val restClient: RestApi2, private val backoffBase: Double = 3.0) :
    RemoteConfigFetcher {

    /**
     * Each case is a singleton with no message, so callers tell failures apart by type or identity
     * rather than by text.
     */
    sealed class FetchError: Exception() {
        object DecodeFailure: FetchError()
        object NoDataError: FetchError()
        object EndpointsError: FetchError()
        object MalformedUrlError: FetchError()
        object DbackError: FetchError()
    }

    private val tag = "RemoteConfigRemoteService"

    private val url = "$baseUrl/$appId.json"

    private val maxRetries = 3
    private var retryTimer = Timer()

    override fun fetch(response: (RemoteConfig) -> Unit, error: (Throwable) -> Unit) {
        try {
            // The URL is built only to reject a malformed address before any request; the object
            // itself is discarded.
            URL(url)
        } catch (e: MalformedURLException) {
            error(FetchError.MalformedUrlError)
            return
        }

        // A cancelled java.util.Timer cannot accept new tasks, so after cancelling pending retries
        // a fresh Timer must replace it before anything is scheduled.
        retryTimer.cancel()
        retryTimer = Timer()

        requestConfig(response, error, 0)
    }

    private fun log(message: String) {
        SdkUtils.log(LogLevel.DEBUG, tag, message)
    }


    private fun requestConfig(
        onSuccess: (RemoteConfig) -> Unit,
        onError: (Throwable) -> Unit,
        attempt: Int
    ) {

        // Both callbacks may run on the client's or timer's thread, so onSuccess and onError are
        // not guaranteed to run on the caller's thread.
        restClient.get(url, null, { data: JSONObject? ->
            if (data == null) {
                log("No data for remote config")
                scheduleRetry(attempt, onSuccess, onError, FetchError.NoDataError)
                return@get
            }

            val decoded = try {
                RemoteConfig.parse(data.toString())
            } catch (e: Exception) {
                log( "Failed to decode remote config")
                scheduleRetry(attempt, onSuccess, onError, FetchError.DecodeFailure)
                return@get
            }

            val endpoints = decoded.endpoints
            if (endpoints == null) {
                log( "Failed to decode endpoints")
                scheduleRetry(attempt, onSuccess, onError, FetchError.EndpointsError)
                return@get
            }

            val dback = endpoints.dback

            // A config whose endpoints lack a usable dback address counts as a failure and is
            // retried like a network error.
            if (dback.isNullOrBlank()) {
                log("Failed to decode dback")
                scheduleRetry(attempt, onSuccess, onError, FetchError.DbackError)
                return@get
            }

            onSuccess(decoded)
        }, { error ->
            log( "Failed to request remote config: $error")
            // Transport errors are passed through unchanged, so the final onError may receive
            // either a FetchError or the client's own Throwable.
            scheduleRetry(attempt, onSuccess, onError, error)
        })
    }

    // Retries with exponential backoff until maxRetries is reached, then reports the error
    private fun scheduleRetry(attempt: Int, onSuccess: (RemoteConfig) -> Unit, onError: (Throwable) -> Unit, error: Throwable) {
        // With the default base 3.0, attempts 0, 1 and 2 schedule retries after 3 s, 9 s and 27 s;
        // the failure of attempt 3 is reported, giving at most four requests per fetch call.
        if (attempt < maxRetries) {
            retryTimer.schedule(
                timerTask {
                    this@RemoteConfigService.requestConfig(onSuccess, onError, attempt + 1)
                },
                (backoffBase.pow(attempt + 1) * 1000).toLong(),
            )
        } else {
            onError(error)
        }
    }
}
