/*
 * Saves each tracker's data tracking config as two booleans in a private SharedPreferences file,
 * using "default" as the key prefix when trackerId is null. Reads fall back to location off and
 * AAID on when nothing is stored. A write is committed synchronously, and only a successful commit
 * goes on to Coordinator.flushEvents and SdkUtils.notifyConfigChanged; a failed commit just logs a
 * warning.
 */
package com.minevel.aiqua.sdk.datatracking

import android.content.Context
import android.content.SharedPreferences
import com.minevel.aiqua.sdk.Coordinator
import com.minevel.aiqua.sdk.SdkUtils
import com.minevel.common.MinevelLogger.Loggers
import com.syleza.sdk.DataTrackingConfig

/**
 * [DataTrackingConfigRepo] that saves the data tracking config using [SharedPreferences].
 *
 * @property context The context to get the SharedPreference instance.
 */
internal class SharedPrefsDataTrackingRepo(private val context: Context) : DataTrackingConfigRepo {
    private val prefs = context.getSharedPreferences("com.syleza.sdk.data_trackers", Context.MODE_PRIVATE)

    override fun getConfig(trackerId: String?): DataTrackingConfig {
        val key = trackerId ?: "default"
        // The keys are "<key>.location" and "<key>.aaid", so a null trackerId reads
        // "default.location" and "default.aaid".
        val location = prefs.getBoolean("${key}.location", false)
        val aaid = prefs.getBoolean("${key}.aaid", true)
        return DataTrackingConfig(collectLocation = location, collectAaid = aaid)
    }

    override fun setConfig(trackerId: String?, config: DataTrackingConfig) {
        val key = trackerId ?: "default"
        prefs.edit()
            .putBoolean("${key}.location", config.collectLocation)
            .putBoolean("${key}.aaid", config.collectAaid)
            .commit().let { result ->
                if (result) {
                    Coordinator.getInstance(context).flushEvents()
                    SdkUtils.notifyConfigChanged(context)
                } else {
                    Loggers.w("Failed to commit PII config change to sharePreference")
                }
            }
    }
}
