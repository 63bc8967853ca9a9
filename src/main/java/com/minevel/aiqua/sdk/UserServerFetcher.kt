package com.minevel.aiqua.sdk

import android.app.Application
import android.net.Uri
import com.minevel.aiqua.sdk.repo.AppPreferences
import com.minevel.common.rest.RestApi2
import java.net.MalformedURLException
import org.json.JSONObject

/**
 * Fetches the user's server data (in-app campaigns, geofences, exit push, amplified pushes) from the user endpoint
 * of the remote config; when that fails, the last data kept by [LocalStore] is handed on after the error.
 */
internal class UserServerFetcher(private val application: Application, private val restClient: RestApi2) {
    fun fetch(fetchMessages: Boolean, inGeofence: Boolean, onSuccess: (JSONObject) -> Unit, onError: (Throwable) -> Unit) {
        val prefs = AppPreferences(application)
        val fail = { e: Throwable ->
            onError(e)
            JSONObject(prefs.userDetailsAsString).takeIf { it.length() > 0 }?.let(onSuccess)
        }
        val endpoint = prefs.userEndpoint
        if (endpoint.isNullOrEmpty()) {
            fail(MalformedURLException("User endpoint is not set"))
            return
        }
        val url = Uri.parse(endpoint).buildUpon()
            .appendQueryParameter("device", "android")
            .appendQueryParameter("appId", prefs.appId)
            .appendQueryParameter("userId", SdkUtils.getUserIdTime(application).toString())
            .appendQueryParameter("inapp", "1")
            .appendQueryParameter("pushNotifications", if (fetchMessages && PushAmplification.enabled) "1" else "0")
            .appendQueryParameter("geofence", if (inGeofence) "1" else "0")
            .toString()
        restClient.get(url, null, { data ->
            if (data != null) {
                PushAmplification.process(application, data)
                onSuccess(data)
            }
        }, { fail(it) })
    }
}
