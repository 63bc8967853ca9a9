/*
 * Posts one notification per queued push: it parses the payload, picks what a tap opens, posts,
 * and only then records the notification id, the drip-push marker and the inbox entry. An
 * in-memory generation counter is stamped on each work item by enqueueWork, and onHandleWork skips
 * items whose stamp is stale, which is how clearPending drops earlier work.
 */
package com.minevel.aiqua.sdk

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.AiquaJobIntentService
import androidx.core.app.JobIntentService
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.minevel.aiqua.sdk.notification.NotificationRegistry
import com.minevel.common.MinevelLogger
import com.minevel.common.json.toMap
import java.util.concurrent.atomic.AtomicInteger
import org.json.JSONException
import org.json.JSONObject

/**
 * Shows the SDK's push notifications. Work items carry the push JSON as extra "message" (action "QG"):
 * "notificationId", "title", "message", "deepLink", optional "dripPush", and "shareEmail"/"sharePhoneNumber"
 * (with "qgHint", "qgNumDigits") for a quick-reply notification that opens [QuickReplyActivity].
 */
class NotificationJobIntentService : AiquaJobIntentService() {
    override fun onHandleWork(intent: Intent) {
        // Work without a stamp counts as current; work stamped 3 after clearPending moved the
        // counter to 4 is skipped.
        if (intent.getIntExtra(GENERATION, generation.get()) != generation.get()) return
        val payload = try {
            // No message ends the work silently; malformed JSON is logged and dropped.
            JSONObject(intent.getStringExtra("message") ?: return)
        } catch (e: JSONException) {
            MinevelLogger.e(e, "Invalid push message")
            return
        }
        val notificationId = payload.optLong("notificationId", -1)
        val quickReply = payload.optBoolean("shareEmail") || payload.optBoolean("sharePhoneNumber")
        val deepLink = payload.optString("deepLink")
        // Quick reply wins over a deep link; with neither, the app's launch intent is used, and
        // without one no notification is posted.
        val target = when {
            quickReply -> Intent(this, QuickReplyActivity::class.java)
                .putExtra("shareEmail", payload.optBoolean("shareEmail"))
                .putExtra("sharePhoneNumber", payload.optBoolean("sharePhoneNumber"))
                .putExtra("qgPayload", SdkUtils.toBundle(payload.toMap()))
            deepLink.isNotEmpty() -> Intent(Intent.ACTION_VIEW, Uri.parse(deepLink))
            else -> packageManager.getLaunchIntentForPackage(packageName) ?: return
        }.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Quick-reply notifications share one id, so a newer one replaces the older; others use
        // notificationId cut to Int, also the PendingIntent request code, so with
        // FLAG_UPDATE_CURRENT each id keeps its own tap intent.
        val id = if (quickReply) QUICK_REPLY_ID else notificationId.toInt()
        val notification = NotificationCompat.Builder(this, NotificationRegistry.CHANNEL_ID)
            .setSmallIcon(applicationInfo.icon)
            .setContentTitle(payload.optString("title"))
            .setContentText(payload.optString("message"))
            .setAutoCancel(true)
            .setContentIntent(PendingIntent.getActivity(this, id, target, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
            .build()
        try {
            // Posting throws SecurityException without notification permission; then nothing is
            // recorded or stored.
            NotificationManagerCompat.from(this).notify(id, notification)
        } catch (e: SecurityException) {
            MinevelLogger.e(e, "Notification permission is not granted")
            return
        }
        SdkUtils.recordLastNotificationId(this, notificationId)
        // "dp" holds the id of the last drip push.
        if (payload.optBoolean("dripPush")) SdkUtils.putLong("dp", notificationId, this)
        InboxStore.add(this, payload)
    }

    companion object {
        private const val JOB_ID = 281738
        private const val QUICK_REPLY_ID = 281739
        private const val GENERATION = "aiq_generation"
        private val generation = AtomicInteger()

        @JvmStatic
        fun enqueueWork(context: Context, work: Intent) {
            work.putExtra(GENERATION, generation.get())
            JobIntentService.enqueueWork(context, NotificationJobIntentService::class.java, JOB_ID, work)
        }

        /** Drops the work that was enqueued before (e.g. when the user id is renewed). */
        @JvmStatic
        fun clearPending() {
            // Every stamp already on queued work becomes stale.
            generation.incrementAndGet()
        }

        @JvmStatic
        fun cancelNotification(context: Context, id: Int) {
            NotificationManagerCompat.from(context).cancel(id)
        }
    }
}
