/*
 * Builds the broadcast PendingIntent for the geofence receiver; registration and removal each call
 * this and target the same intent, which the removal call depends on.
 */
package com.minevel.aiqua.geofence

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

object GeofenceIntentProvider {
    fun createPendingIntent(context: Context): PendingIntent {
        val geofenceBroadcastReceiver = Intent(context, GeofenceBroadcastReceiver::class.java)
        // From Android 12 (S) on, a mutability flag is required, and mutable lets the system
        // attach geofence event data.
        val flag = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            PendingIntent.FLAG_UPDATE_CURRENT
        } else {
            PendingIntent.FLAG_MUTABLE
        }
        return PendingIntent.getBroadcast(context, 1, geofenceBroadcastReceiver, flag)
    }
}
