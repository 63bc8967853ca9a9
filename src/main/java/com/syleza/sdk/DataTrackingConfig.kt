/*
 * Holds two data-collection flags; each change is pushed to the attached listener, if any, and
 * then logged.
 */
package com.syleza.sdk

import com.minevel.aiqua.sdk.datatracking.DataTrackingConfigListener
import com.minevel.common.MinevelLogger

class DataTrackingConfig(collectLocation: Boolean = false, collectAaid: Boolean = true) {
    /**
     * While this is null, flag changes are still stored and logged but reach no listener.
     */
    internal var tracker: DataTrackingConfigListener? = null

    var collectLocation = collectLocation
        set(value) {
            // The field is written before setConfig so the listener reads the new value from this
            // object.
            field = value
            tracker?.setConfig(this)
            MinevelLogger.Loggers.d("Set collect Location to $value")
        }

    var collectAaid: Boolean = collectAaid
        set(value) {
            field = value
            tracker?.setConfig(this)
            MinevelLogger.Loggers.d("Set collect Aaid to $value")
        }
}
