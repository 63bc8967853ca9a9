package com.minevel.aiqua.sdk

import android.content.Context
import android.content.Intent

/** Recognises the SDK's pushes (FCM data {"message": JSON with "source": "QG"}) and hands them to [NotificationJobIntentService]. */
class PushMessageHandler(private val context: Context) {
    fun isHandleable(message: String): Boolean = Coordinator.isQgSource(message)

    fun isMinevelPush(data: Map<*, *>): Boolean = (data["message"] as? String)?.let { isHandleable(it) } ?: false

    fun handlePush(data: Map<String, String>) {
        data["message"]?.let { handleRawPush(it) }
    }

    fun handleRawPush(message: String) {
        val work = Intent(context, NotificationJobIntentService::class.java).setAction("QG").putExtra("message", message)
        NotificationJobIntentService.enqueueWork(context, work)
    }
}
