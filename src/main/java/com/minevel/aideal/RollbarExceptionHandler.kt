/*
 * Reports crashes to Rollbar. Once installed as an uncaught-exception handler, uncaughtException
 * turns the throwable into stack-trace text. Only when that text contains this package name does
 * it build a JSON item and queue a POST through the shared RequestManager. The item carries the
 * device model, OS level, app version, API key and the cached uuid and usid. Afterwards the
 * exception is handed to the default handler that was in place when this object was constructed,
 * so normal crash handling continues.
 */
package com.minevel.aideal

import android.app.Application
import android.os.Build
import android.util.Log
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import org.json.JSONObject

/**
 * Uncaught exception handler that reports crashes whose stack trace mentions this library to
 * Rollbar, then passes the exception on to the previous default handler.
 */
internal class RollbarExceptionHandler(
    private val application: Application,
    private val apikey: String,
    private val aiDealCacheStorage: AiDealCacheStorage,
    private val requestManager: RequestManager
)
    : Thread.UncaughtExceptionHandler {

    /**
     * Read once, when the object is constructed, so it holds whatever default was installed before
     * this handler; later changes to the default are not seen.
     */
    private val defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()

    override fun uncaughtException(t: Thread, e: Throwable) {
        val stackTraceString = Log.getStackTraceString(e)
        // A trace is sent only if some frame or message names this package, for example a frame in
        // com.minevel.aideal.SocketClient; crashes in unrelated code are passed on without a
        // report.
        if (stackTraceString.contains(PACKAGE)) sendException(stackTraceString)
        // Runs as soon as the report is queued; nothing here waits for the network request to
        // finish.
        defaultExceptionHandler.uncaughtException(t, e)
    }

    private fun sendException(stackTraceString: String) {
        try {
            // The host app's package info supplies versionCode and versionName; if the lookup
            // throws, the catch below drops the report.
            val packageInfo =
                application.packageManager.getPackageInfo(application.packageName, 0)

            // Converts milliseconds to whole seconds by integer division, so 5123 ms becomes 5;
            // the value is later sent as a string.
            val timestamp = System.currentTimeMillis() / 1000
            val rollbarAccessTokenKey = "access_token"
            val rollbarAccessTokenValue = ""
            val rollbarDataKey = "data"
            val rollbarBodyKey = "body"
            val rollbarEnvironmentKey = "environment"
            val rollbarEnvironmentValue = "release"
            val rollbarMessageBodyKey = "message"
            val rollbarLevelKey = "level"
            val rollbarLevelValue = "error"
            val rollbarTimestampKey = "timestamp"
            val rollbarCodeVersionKey = "code_version"
            val rollbarPlatformKey = "platform"
            val rollbarPlatformValue = "android"
            val rollbarLanguageKey = "language"
            val rollbarLanguageValue = "java"
            val rollbarContextKey = "context"
            val rollbarContextValue = "refer_to_the_message"
            val rollbarClientKey = "client"
            val rollbarClientModelKey = "model"
            val rollbarClientOsVersionKey = "os_version"
            val rollbarClientAppVersionKey = "app_version"
            val rollbarClientIdentifier = "identifier"
            val rollbarClientBuildNumberKey = "build_number"
            val rollbarCustomStatsKey = "custom"
            val rollbarCustomStatsApikeyKey = "apikey"
            val rollbarCustomStatsUuidKey = "uuid"
            val rollbarCustomStatsUsidKey = "usid"
            // Shape built: access_token and data at the top; data holds environment and body; body
            // holds message (whose own body is the trace) next to level, timestamp, code_version,
            // platform, language, context, client and custom. In client, os_version carries the
            // numeric API level and build_number carries the release string.
            val rollbarRequestContent = JSONObject()
                .put(rollbarAccessTokenKey, rollbarAccessTokenValue)
                .put(rollbarDataKey, JSONObject()
                    .put(rollbarEnvironmentKey, rollbarEnvironmentValue)
                    .put(rollbarBodyKey, JSONObject()
                        .put(rollbarMessageBodyKey, JSONObject()
                            .put(rollbarBodyKey, stackTraceString))
                        .put(rollbarLevelKey, rollbarLevelValue)
                        .put(rollbarTimestampKey, timestamp.toString())
                        .put(rollbarCodeVersionKey, packageInfo.versionCode)
                        .put(rollbarPlatformKey, rollbarPlatformValue)
                        .put(rollbarLanguageKey, rollbarLanguageValue)
                        .put(rollbarContextKey, rollbarContextValue)
                        .put(rollbarClientKey, JSONObject()
                            .put(rollbarClientModelKey, "${Build.MANUFACTURER} ${Build.MODEL}")
                            .put(rollbarClientOsVersionKey, Build.VERSION.SDK_INT.toString())
                            .put(rollbarClientAppVersionKey, packageInfo.versionName)
                            .put(rollbarClientIdentifier, application.packageName)
                            .put(rollbarClientBuildNumberKey, Build.VERSION.RELEASE)
                        )
                        .put(rollbarCustomStatsKey, JSONObject()
                            .put(rollbarCustomStatsApikeyKey, apikey)
                            .put(rollbarCustomStatsUuidKey, aiDealCacheStorage.getString("aiDealUuid"))
                            .put(rollbarCustomStatsUsidKey, aiDealCacheStorage.getString("aiDealUsid"))
                        )))

            // Goes onto the shared Volley queue and returns at once; both callbacks only write to
            // the log under the AID tag.
            requestManager.add(
                JsonObjectRequest(
                    Request.Method.POST,
                    ROLLBAR_URL,
                    rollbarRequestContent,
                    Response.Listener<JSONObject> { Log.w("AID", "Send exception succeeded!") },
                    Response.ErrorListener { error: VolleyError ->
                        Log.e("AID", "Send exception failed!", error)
                    })
            )
        } catch (e: Exception) {
            // An Exception thrown while building or queueing the report is only printed, so
            // uncaughtException still goes on to the previous handler.
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * Matched as plain text anywhere in the trace, so frames from subpackages also count.
         */
        private const val PACKAGE = "com.minevel.aideal"
        private const val ROLLBAR_URL = "https://api.rollbar.com/api/1/item/"
        private const val LANGUAGE = "java"
        private const val PLATFORM = "android"
        private const val CONTEXT = "refer_to_the_message"
        private const val LEVEL = "error"
    }
}
