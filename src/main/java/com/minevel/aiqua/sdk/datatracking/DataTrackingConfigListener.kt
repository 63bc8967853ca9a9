package com.minevel.aiqua.sdk.datatracking

import com.syleza.sdk.DataTrackingConfig

/**
 * Listener interface of [DataTrackingConfig].
 *
 */
internal fun interface DataTrackingConfigListener {
    /**
     * Sets tracking configuration
     * @param config [DataTrackingConfig]
     */
    fun setConfig(config: DataTrackingConfig)
}
