/*
 * Turns each geofence broadcast into a fetch of the user server data through the Coordinator; the
 * second flag is true only for an enter transition, so other transitions still fetch but without
 * it.
 */
package com.minevel.aiqua.geofence

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingEvent
import com.minevel.aiqua.sdk.Coordinator
import com.minevel.common.MinevelLogger.Loggers

/** Receives geofence transitions and fetches the user server data, with the geofence flag on entering. */
class GeofenceBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // An intent with no geofencing event in it is ignored.
        val event = GeofencingEvent.fromIntent(intent) ?: return
        if (event.hasError()) {
            Loggers.e("Geofence event error: ${toErrorName(event.errorCode)}")
            return
        }
        Coordinator.getInstance(context).fetchUserServerData(true, event.geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER, null)
    }
}
