package com.minevel.aiqua.geofence

import android.content.Context
import android.location.Location
import com.minevel.aiqua.sdk.location.LocationProvider
import com.minevel.aiqua.sdk.repo.AppPreferences

/** Tells whether the device is inside one of the stored geofences. */
class GeofenceChecker(private val context: Context, private val locationProvider: LocationProvider) {
    fun isInGeofence(): Boolean {
        val location = locationProvider.getLastLocation() ?: return false
        val distance = FloatArray(1)
        return GeofenceStorageImpl(context).getGeofences().any {
            Location.distanceBetween(location.latitude, location.longitude, it.latitude, it.longitude, distance)
            distance[0] <= it.radius
        }
    }

    /** Records whether the device can get geofence transitions itself (a location permission) and tells [isInGeofence]. */
    fun check(): Boolean {
        AppPreferences(context).geofencingCapable = locationProvider.hasPermission()
        return isInGeofence()
    }
}
