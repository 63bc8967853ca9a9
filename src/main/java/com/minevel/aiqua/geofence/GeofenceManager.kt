/*
 * Replaces the device's registered circular geofences with a list parsed from a JSON payload, and
 * persists that list. updateGeofences parses the payload, starts a background job, then saves the
 * list. The job removes every geofence tied to the shared PendingIntent and, only if removal
 * succeeded, registers each geofence with its own request and then logs a geofence_updated event.
 * A geofence the service rejects is logged and reported as a geofence_register_failed event, and
 * the loop goes on to the next entry.
 */
package com.minevel.aiqua.geofence

import android.annotation.SuppressLint
import android.content.Context
import com.minevel.aiqua.geofence.model.CircularGeofence
import com.minevel.aiqua.sdk.Coordinator
import com.minevel.common.MinevelLogger.Loggers
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationServices
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import org.json.JSONObject

class GeofenceManager(
    private val context: Context,
    private val geofencingClient: GeofencingClient,
    private val dispatcher: CoroutineDispatcher,
    private val geofenceStorage: GeofenceStorage,
) {
    /**
     * Default wiring: the Play services geofencing client, the IO dispatcher and
     * GeofenceStorageImpl.
     */
    constructor(context: Context) : this(
        context,
        LocationServices.getGeofencingClient(context),
        Dispatchers.IO,
        GeofenceStorageImpl(context),
    )

    /**
     * The request id is the model id as a string, so ids that repeat within one list map to the
     * same registered geofence.
     */
    private fun toGeofence(circularGeofence: CircularGeofence): Geofence? {
        return try {
            Geofence.Builder()
                .setRequestId(circularGeofence.id.toString())
                .setCircularRegion(
                    circularGeofence.latitude,
                    circularGeofence.longitude,
                    circularGeofence.radius.toFloat(),
                )
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER or Geofence.GEOFENCE_TRANSITION_EXIT)
                .build()
        } catch (exception: Exception) {
            // Any exception from the builder is logged and gives null, so the caller skips just
            // this entry.
            Loggers.wtf(exception, "Exception occurred when converting CircularGeofence to Geofence: ${exception.message}")
            null
        }
    }

    private fun buildGeofencingRequest(geofences: List<Geofence>): GeofencingRequest {
        return GeofencingRequest.Builder()
            .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
            .addGeofences(geofences)
            .build()
    }

    @SuppressLint("MissingPermission")
    private suspend fun registerGeofences(circularGeofences: List<CircularGeofence>) {
        try {
            // Old geofences were already removed by the caller, so an empty list leaves none
            // registered.
            if (circularGeofences.isEmpty()) {
                Loggers.e("Geofence array is empty, skip registering")
                return
            }

            val pendingIntent = GeofenceIntentProvider.createPendingIntent(context)
            circularGeofences.forEach { circularGeofence ->
                val geofence = toGeofence(circularGeofence) ?: return@forEach
                val request = buildGeofencingRequest(listOf(geofence))
                try {
                    val task = geofencingClient.addGeofences(request, pendingIntent)
                    // A null Task counts as a failure for this entry, but no failure event is sent
                    // for it.
                    if (task == null) {
                        Loggers.wtf("The task for adding geofences is null")
                        return@forEach
                    }
                    // Suspends until Play services answers; a failed add throws, normally as an
                    // ApiException carrying a status code.
                    task.await()
                    Loggers.d("Geofence: $geofence has been registered successfully")
                } catch (exception: ApiException) {
                    val error = toErrorName(exception.statusCode)
                    Loggers.e(exception, "Failed to add geofence: $error")
                    notifyRegisterFailed(circularGeofence, error = error)
                }
            }
        } catch (exception: Exception) {
            Loggers.e(exception, "Failed to add geofences: ${exception.message}")
        }
    }

    /**
     * Returns true only when removing everything registered with this PendingIntent finishes
     * without an exception.
     */
    private suspend fun removeGeofences(): Boolean {
        try {
            val pendingIntent = GeofenceIntentProvider.createPendingIntent(context)
            val task = geofencingClient.removeGeofences(pendingIntent)
            if (task == null) {
                Loggers.e("The task for removing geofences is null")
                return false
            }
            task.await()
            Loggers.d("Geofences have been successfully removed")
            return true
        } catch (exception: Exception) {
            Loggers.e(exception, "Exception occurred when removing geofences: ${exception.message}")
            return false
        }
    }

    private fun notifyGeofenceUpdated() {
        Coordinator.getInstance(context)
            .logEvent("geofence_updated")
    }

    private fun notifyRegisterFailed(circularGeofence: CircularGeofence, error: String) {
        val params = JSONObject()
            .put("geofence_id", circularGeofence.id)
            .put("geofence_name", circularGeofence.name)
            .put("error", error)
        Coordinator.getInstance(context)
            .logEventWithParams("geofence_register_failed", params)
    }

    fun updateGeofences(jsonObject: JSONObject) {
        // A payload without a "geofencing" object changes nothing: no removal, no registration, no
        // save.
        val geofences = parseGeofences(jsonObject) ?: return
        registerGeofencesInBackground(geofences)
        // Registration runs asynchronously, so the list is saved before the job finishes and
        // whatever its outcome.
        geofenceStorage.saveGeofences(geofences)
    }

    // Replaces the registered geofences: new ones are only added if removing the old ones succeeded
    fun registerGeofencesInBackground(
        circularGeofences: List<CircularGeofence>,
    ) {
        // A new scope is made on each call, so this class never cancels the job and separate calls
        // run independently.
        CoroutineScope(dispatcher).launch {
            if (removeGeofences()) {
                registerGeofences(circularGeofences)
                // Logged even when some or all additions failed, because registerGeofences handles
                // its own errors.
                notifyGeofenceUpdated()
            }
        }.invokeOnCompletion { Loggers.d("Job for updating geofences is done") }
    }
}
