package com.minevel.aiqua.sdk

import android.content.Context
import org.json.JSONObject

/** Push amplification: pushes delivered with the user server data ("pushNotifications") when the feature is enabled. */
object PushAmplification {
    @JvmField
    var enabled = false

    @JvmStatic
    fun process(context: Context, response: JSONObject) {
        if (!enabled) return
        val pushes = response.optJSONArray("pushNotifications") ?: return
        for (i in 0 until pushes.length()) {
            pushes.optJSONObject(i)?.let { PushMessageHandler(context).handleRawPush(it.toString()) }
        }
    }
}
