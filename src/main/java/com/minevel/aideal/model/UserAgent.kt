/*
 * Describes this device and its OS as a user agent; the defaults read android.os.Build at
 * construction, giving model, brand and SDK level.
 */
package com.minevel.aideal.model

import android.os.Build

internal data class UserAgent(
    val device: Device = Device(),
    val os: Environment = Environment()
) {

    data class Device(
        val type: String = "mobile",
        val model: String = Build.MODEL,
        val vendor: String = Build.BRAND
    )

    data class Environment(
        val version: String = Build.VERSION.SDK_INT.toString(),
        val name: String = "Android"
    )
}
