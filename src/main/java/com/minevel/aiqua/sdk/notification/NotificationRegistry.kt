/*
 * Creates the SDK's default notification channel, which Android 8.0 and later require for posting;
 * getInstance keeps only the application context.
 */
package com.minevel.aiqua.sdk.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

/** Registers the notification channel that the SDK's push notifications are posted to. */
class NotificationRegistry private constructor(private val context: Context) {
    fun init() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val manager = context.getSystemService(NotificationManager::class.java) ?: return
        // Creating a channel whose ID already exists adds no second channel, so init can run on
        // every start.
        manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, "Notifications", NotificationManager.IMPORTANCE_DEFAULT))
    }

    companion object {
        const val CHANNEL_ID = "aiqua_default"

        @JvmStatic
        fun getInstance(context: Context) = NotificationRegistry(context.applicationContext)
    }
}
