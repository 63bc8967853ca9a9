/*
 * Keeps the geofence list as one JSON array string under "aiq_geofences"; each save replaces the
 * whole list and each read parses it again.
 */
package com.minevel.aiqua.geofence

import android.content.Context
import com.minevel.aiqua.geofence.model.CircularGeofence
import com.minevel.aiqua.sdk.SdkUtils
import org.json.JSONArray

/** Keeps the server's geofences in the SDK preferences. */
class GeofenceStorageImpl(private val context: Context) : GeofenceStorage {
    override fun getGeofences(): List<CircularGeofence> {
        // getString gives "" for a key never written, which is read as an empty list.
        val array = JSONArray(SdkUtils.getString(context, "aiq_geofences").ifEmpty { "[]" })
        return List(array.length()) { CircularGeofence.fromJson(array.getJSONObject(it)) }
    }

    override fun saveGeofences(list: List<CircularGeofence>) {
        SdkUtils.putString("aiq_geofences", JSONArray(list.map { it.toJson() }).toString(), context)
    }
}
