/*
 * Abstracts persisting the circular geofence list that the manager saves after each update.
 */
package com.minevel.aiqua.geofence

import com.minevel.aiqua.geofence.model.CircularGeofence

interface GeofenceStorage {
    fun getGeofences(): List<CircularGeofence>
    fun saveGeofences(list: List<CircularGeofence>)
}
