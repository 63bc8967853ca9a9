package com.minevel.aiqua.sdk.datatracking

import com.syleza.sdk.DataTrackingConfig

/**
 * Interface for the repo to store data tracking preferences.
 */
internal interface DataTrackingConfigRepo {
    fun getConfig(trackerId: String?): DataTrackingConfig
    fun setConfig(trackerId: String?, config: DataTrackingConfig)
}
