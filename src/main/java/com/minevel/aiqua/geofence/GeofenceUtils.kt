/*
 * Helpers for geofence updates: turning Play services status codes into names for failure events,
 * and parsing a JSON payload into circular geofences.
 */
package com.minevel.aiqua.geofence

import com.minevel.aiqua.geofence.model.CircularGeofence
import com.minevel.common.MinevelLogger.Loggers
import com.google.android.gms.location.GeofenceStatusCodes
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

fun toErrorName(code: Int): String {
    return when (code) {
        GeofenceStatusCodes.GEOFENCE_TOO_MANY_GEOFENCES -> "GEOFENCE_TOO_MANY_GEOFENCES"
        GeofenceStatusCodes.GEOFENCE_TOO_MANY_PENDING_INTENTS -> "GEOFENCE_TOO_MANY_PENDING_INTENTS"
        GeofenceStatusCodes.GEOFENCE_INSUFFICIENT_LOCATION_PERMISSION -> "GEOFENCE_INSUFFICIENT_LOCATION_PERMISSION"
        GeofenceStatusCodes.GEOFENCE_REQUEST_TOO_FREQUENT -> "GEOFENCE_REQUEST_TOO_FREQUENT"
        // This code is reported under the name GEOFENCE_SERVICE_NOT_AVAILABLE, which differs from
        // the constant's name.
        GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE -> "GEOFENCE_SERVICE_NOT_AVAILABLE"
        else -> "GEOFENCE_UNKNOWN_ERROR"
    }
}

fun parseGeofences(jsonObject: JSONObject): List<CircularGeofence>? {
    // Null here tells the caller to change nothing, while a missing "geofences" array gives an
    // empty list, which clears all registered geofences.
    val geofencing = jsonObject.optJSONObject("geofencing") ?: return null
    val geofenceArray =
        geofencing.optJSONArray("geofences") ?: JSONArray()
    val geofenceList = buildList {
        repeat(geofenceArray.length()) { i ->
            try {
                val geofenceJson = geofenceArray.getJSONObject(i)
                add(CircularGeofence.fromJson(geofenceJson))
            } catch (exception: JSONException) {
                Loggers.e(exception, "Failed to parse json to circular geofence: ${exception.message}")
            }
        }
    }
    return geofenceList
}
