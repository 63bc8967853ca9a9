/*
 * Returns the newest last-known fix across the enabled location providers, or null when neither
 * location permission is granted, the stored tracking config turns location collection off, or no
 * location service or fix exists.
 */
package com.minevel.aiqua.sdk.location

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import androidx.core.content.ContextCompat
import com.minevel.aiqua.sdk.datatracking.SharedPrefsDataTrackingRepo

/** The device's last known location, when the app holds a location permission and allows location collection. */
class LocationProvider(private val context: Context) {
    fun hasPermission(): Boolean =
        listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).any {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }

    @SuppressLint("MissingPermission")
    fun getLastLocation(): Location? {
        if (!hasPermission() || !SharedPrefsDataTrackingRepo(context).getConfig(null).collectLocation) return null
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return null
        // Each enabled provider keeps its own cached fix; the one with the largest time wins, and
        // no fixes gives null.
        return manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
    }
}
