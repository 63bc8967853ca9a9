package com.minevel.aiqua.sdk.datatracking

import com.minevel.common.MinevelLogger.Loggers
import com.syleza.sdk.DataTrackingConfig

internal class DataTrackingConfigManager
/**
 * Manager to get and set data tracking configuration.
 *
 * @property dataTrackerRepo [DataTrackingConfigRepo] storing the configuration
 */
(private val dataTrackerRepo: DataTrackingConfigRepo) : DataTrackingConfigListener {

    /**
     * Gets current tracking data configuration
     *
     * @return the current [DataTrackingConfig]
     */
    fun getConfig(): DataTrackingConfig =
        dataTrackerRepo.getConfig(null).apply {
            tracker = this@DataTrackingConfigManager
            Loggers.d("The current tracking config is {collectAaid: $collectAaid, collectLocation: $collectLocation}")
        }

    /**
     * Set data tracking config
     *
     * @param config [DataTrackingConfig] configuration to override with
     */
    override fun setConfig(config: DataTrackingConfig) {
        Loggers.d("Set the tracking config to: {collectAaid: ${config.collectAaid}, collectLocation: ${config.collectLocation}}")
        dataTrackerRepo.setConfig(null, config)
    }
}
