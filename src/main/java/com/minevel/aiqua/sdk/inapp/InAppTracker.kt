/*
 * Top-level helpers that report in-app campaign interactions as analytics events and resolve badge
 * settings. Each log helper builds a JSON payload keyed by notificationId and skips negative ids.
 * It sends the payload through the Coordinator and turns a JSONException into a debug log.
 * handleDeepLink converts the campaign params to a Bundle. It then records the interaction and
 * logs a click before it opens the link, in that order.
 */
package com.minevel.aiqua.sdk.inapp

import android.content.Context
import android.os.Bundle
import com.minevel.aiqua.sdk.Coordinator
import com.minevel.aiqua.sdk.SdkUtils
import com.minevel.aiqua.sdk.inapp.model.BadgeConfig
import com.minevel.aiqua.sdk.inapp.model.InAppCampaign
import com.minevel.aiqua.sdk.inapp.precondition.PreconditionException
import com.minevel.aiqua.sdk.inapp.ui.Direction
import com.minevel.common.MinevelLogger
import org.json.JSONException
import org.json.JSONObject

private const val NOTIFICATION_ID_TAG = "notificationId"

/**
 * Only "topRight" maps to RIGHT. A null config, "topLeft" and any other value all fall back to
 * LEFT.
 */
fun toBadgePosition(badge: BadgeConfig?): Direction {
    if (badge == null) {
        return Direction.LEFT
    }

    return when (badge.align) {
        "topLeft" -> Direction.LEFT
        "topRight" -> Direction.RIGHT
        else -> Direction.LEFT
    }
}

fun logClosed(context: Context, notificationId: Long) {
    // A negative id, such as -1, leaves nothing to attribute the event to, so no event is sent.
    if (notificationId < 0) return
    try {
        val json =
            JSONObject().also {
                it.put(NOTIFICATION_ID_TAG, notificationId)
            }
        Coordinator.getInstance(context).logEventWithParams("qg_inapp_closed", json)
    } catch (e: JSONException) {
        MinevelLogger.Loggers.d(e, "Log qg_inapp_closed failed.")
    }
}

fun logClicked(
    context: Context,
    notificationId: Long,
    actionId: Int?,
    qgTag: String?,
) {
    if (notificationId < 0) return
    try {
        val json = JSONObject().also {
            it.put(NOTIFICATION_ID_TAG, notificationId)
            // qgTag and actionId are added only when present, so the payload may hold just
            // notificationId.
            if (!qgTag.isNullOrEmpty()) {
                it.put("qgTag", qgTag)
            }
            if (actionId != null) {
                it.put("actionId", actionId)
            }
        }
        Coordinator.getInstance(context).logEventWithParams("qg_inapp_clicked", json)
    } catch (e: JSONException) {
        MinevelLogger.Loggers.d(e, "Log qg_inapp_clicked failed.")
    }
}

/**
 * Log toggled event
 * @param context Context needed for tracking the event
 * @param notificationId notificationId of the campaign; negative values are not logged
 * @param state toggled state
 */
fun logToggled(context: Context, notificationId: Long, state: String) {
    if (notificationId < 0) return
    try {
        val json = JSONObject().also {
            it.put(NOTIFICATION_ID_TAG, notificationId)
            it.put("state", state)
        }
        Coordinator.getInstance(context).logEventWithParams("qg_inapp_toggled", json)
    } catch (e: JSONException) {
        MinevelLogger.Loggers.d(e, "Log qg_inapp_toggled failed.")
    }
}

fun handleDeepLink(context: Context, campaign: InAppCampaign) {
    // An empty deepLink means there is no link, so nothing is tracked or opened.
    if (campaign.deepLink.isEmpty()) return
    val notificationId = campaign.notificationId
    val eventName = campaign.deepLink
    val qgTag = campaign.qgTag
    val bundle: Bundle? = campaign.params?.let {
        try {
            // Copies every params key into a map. If the Bundle conversion throws
            // PreconditionException, only the extras are dropped and the link still opens without
            // them.
            val map = buildMap { it.keys.forEach { key -> put(key, it[key]) } }
            SdkUtils.toBundle(map)
        } catch (e: PreconditionException) {
            MinevelLogger.Loggers.e(e, "Log displayDeepLink convertToBundle failed.")
            null
        }
    }

    // This call is not gated on notificationId, but logClicked below skips negative ids.
    SdkUtils.trackInteraction(context, notificationId)
    // Track qg_inapp_clicked before deeplink
    logClicked(context, notificationId, null, qgTag)
    SdkUtils.openDeepLink(context, eventName, bundle)
}

fun logEvent(context: Context, eventName: String, notificationId: Long) {
    if (notificationId < 0) return
    try {
        val json = JSONObject().also {
            it.put(NOTIFICATION_ID_TAG, notificationId)
        }
        Coordinator.getInstance(context).logEventWithParams(eventName, json)
    } catch (e: JSONException) {
        MinevelLogger.Loggers.d(e, "Log JSONException")
    }
}

fun isDeepLinkBadge(campaign: InAppCampaign): Boolean {
    // Needs both the badge flag and asDeepLink. A missing badgeConfig counts as false.
    return campaign.isBadge && (campaign.badgeConfig?.asDeepLink == true)
}
