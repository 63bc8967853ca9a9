/*
 * Records are written to the database on a single-thread scheduled executor, while attributes sit
 * in an in-memory JSONObject guarded by its own lock; every collect call then asks schedule for a
 * send. schedule keeps at most one pending send future, and send and both post callbacks touch the
 * store and the sending flag on that same executor. A successful post deletes the sent rows and
 * sends again at once if more arrived; a failed post restores attributes not overwritten since and
 * retries after retryDelaySeconds.
 */
package com.minevel.aiqua.sdk.datacollection

import android.content.Context
import com.minevel.aiqua.sdk.SdkUtils
import com.minevel.aiqua.sdk.db.event_string.EventStringDbAdapter
import com.minevel.aiqua.sdk.repo.AppPreferences
import com.minevel.common.MinevelLogger
import com.minevel.common.rest.RestApi2
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONObject

/**
 * Collects event records and user attributes and posts them to the dback endpoint of the remote config as
 * `{"appId", "userId", "device", "events": [...], "attributes": {...}}`. Records stay in [eventStore] until sent.
 * A send runs [sendDelaySeconds] after something is collected and [retryDelaySeconds] after a failed send.
 */
class DataCollector(
    private val context: Context,
    private val restClient: RestApi2,
    private val sendDelaySeconds: Long,
    private val retryDelaySeconds: Long,
    private val eventStore: EventStringDbAdapter,
) {
    private val executor = Executors.newSingleThreadScheduledExecutor()
    private val attributes = JSONObject()
    private var scheduled: ScheduledFuture<*>? = null
    private var sending = false

    fun collectRecord(record: JSONObject) {
        executor.execute { eventStore.insertEvent(record, System.currentTimeMillis()) }
        schedule(sendDelaySeconds)
    }

    fun <E> collectAttribute(key: String, value: E) {
        synchronized(attributes) { attributes.put(key, value) }
        schedule(sendDelaySeconds)
    }

    fun collectAttributes(values: JSONObject) {
        synchronized(attributes) { values.keys().forEach { attributes.put(it, values.get(it)) } }
        schedule(sendDelaySeconds)
    }

    fun sendPending() = schedule(0)

    fun flush() = sendPending()

    @Synchronized
    private fun schedule(delaySeconds: Long) {
        val pending = scheduled
        // Keeps the pending send when it is still waiting and either this call has a delay or the
        // pending one is already due, so repeated collects don't push a waiting send back; only an
        // immediate request replaces a later one. Example: a send is due in 20 s and sendPending
        // calls schedule(0): getDelay is 20, above 0, so it is cancelled and replaced by a send
        // now.
        if (pending != null && !pending.isDone && (delaySeconds > 0 || pending.getDelay(TimeUnit.SECONDS) <= 0)) return
        // cancel(false) does not interrupt a send that has already started.
        pending?.cancel(false)
        scheduled = executor.schedule(::send, delaySeconds, TimeUnit.SECONDS)
    }

    // Runs on the executor; one send at a time.
    private fun send() {
        // A post still in flight blocks another send; the callbacks clear the flag on the executor
        // and then schedule the next attempt.
        if (sending) return
        val endpoint = AppPreferences(context).dbackEndpoint
        if (endpoint.isNullOrEmpty()) return // kept until the remote config gives the endpoint
        val events = eventStore.getEventStrings()
        val sentAttributes = synchronized(attributes) {
            // Copies and removes the attributes under one lock, so values collected after this
            // point wait for the next send.
            JSONObject(attributes.toString()).also { sent -> sent.keys().forEach { attributes.remove(it) } }
        }
        // Nothing to send, so return before sending is set.
        if (events.isEmpty() && sentAttributes.length() == 0) return
        val body = JSONObject()
            .put("appId", SdkUtils.getString(context, "appId"))
            .put("userId", SdkUtils.getUserIdTime(context))
            .put("device", "android")
            .put("events", JSONArray(events.map { JSONObject(it) }))
            .put("attributes", sentAttributes)
        sending = true
        restClient.post(endpoint, null, body, {
            executor.execute {
                events.forEach { eventStore.deleteEvent(it) }
                sending = false
                // Records or attributes collected while the post was in flight start another send
                // at once.
                if (eventStore.count > 0 || synchronized(attributes) { attributes.length() > 0 }) schedule(0)
            }
        }, { error ->
            MinevelLogger.e(error, "Sending events failed")
            // Restores only keys not set again meanwhile, so a newer value wins; the event rows
            // were never deleted and are resent on the retry.
            synchronized(attributes) { sentAttributes.keys().forEach { if (!attributes.has(it)) attributes.put(it, sentAttributes.get(it)) } }
            executor.execute { sending = false }
            schedule(retryDelaySeconds)
        })
    }
}
