/*
 * Keeps pushes as one JSON array string in the SDK preferences, reading and rewriting the whole
 * array on each change, and creates the install's device id on first request.
 */
package com.minevel.aiqua.sdk

import android.content.Context
import org.json.JSONArray
import org.json.JSONObject
import java.util.UUID

/** Stored push notifications (newest last, at most "maxNumStoredNotifications") and the SDK's device id. */
object InboxStore {
    private const val ITEMS_KEY = "storedNotifications"
    private const val LIMIT_KEY = "maxNumStoredNotifications"

    @JvmStatic
    fun getItems(context: Context): JSONArray =
        SdkUtils.getString(context, ITEMS_KEY).let { if (it.isEmpty()) JSONArray() else JSONArray(it) }

    /** Stores a received push when the app enabled push notification storage. */
    @JvmStatic
    fun add(context: Context, notification: JSONObject) {
        // Storage is off unless that flag was set to true.
        if (!SdkUtils.getBoolean(context, "pushNotificationStorageEnabled", false)) return
        val items = getItems(context).put(notification)
        val limit = SdkUtils.getLong(context, LIMIT_KEY, 10)
        // Drops from the front, so the oldest go first: with limit 10, an 11th push removes item
        // 0; a limit of 0 or less empties the list.
        while (items.length() > limit) items.remove(0)
        SdkUtils.putString(ITEMS_KEY, items.toString(), context)
    }

    @JvmStatic
    fun remove(context: Context, index: Int) {
        val items = getItems(context)
        // An index outside the array removes nothing, and the unchanged array is written back.
        items.remove(index)
        SdkUtils.putString(ITEMS_KEY, items.toString(), context)
    }

    @JvmStatic
    fun clear(context: Context) {
        SdkUtils.putString(ITEMS_KEY, "[]", context)
    }

    @JvmStatic
    fun setLimit(context: Context, limit: Int) {
        SdkUtils.putLong(LIMIT_KEY, limit.toLong(), context)
    }

    /** A random id made once per install. */
    @JvmStatic
    fun getDeviceId(context: Context): String =
        SdkUtils.getString(context, "deviceId").ifEmpty {
            UUID.randomUUID().toString().also { SdkUtils.putString("deviceId", it, context) }
        }
}
