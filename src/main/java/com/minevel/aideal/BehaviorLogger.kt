/*
 * Buffers scroll and visibility events and ships them through SocketClient. start clears all state
 * and runs send every 3 seconds on a Timer thread. send swaps the buffer for an empty one under
 * the object lock and sends the old buffer, and stop cancels the timer. Each event is stored as
 * the JSON string of an array [timestamp, {eventName: true}, visibility, height, width, scrollX,
 * scrollY, diffX, diffY].
 */
package com.minevel.aideal

import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONObject

internal class BehaviorLogger(private val systemTimer: SystemTimer, private val socket: SocketClient) {
    private val NAME = "behaviorLogger"
    /**
     * DIFF_X and SCROLL_X never change in this class, so the horizontal slots of each event are
     * always 0.
     */
    private var DIFF_X = 0
    private var SCROLL_X = 0
    private var lastHeight = 0
    private var lastWidth = 0
    private var lastScrollY = 0
    private var lastTimestamp = 0L
    private var behaviors = JSONArray()
    private var timer: Timer? = null

    fun scroll(height: Int, width: Int, scrollY: Int) {
        val eventTimestamp = systemTimer.getTimeInMillis()
        // throttle scroll events closer than 50 ms
        if (eventTimestamp - lastTimestamp < 50) {
            return
        }
        // The change in offset counts only if the previous event was under 500 ms ago. For
        // example, scrollY 300 at t=1000 after 200 at t=900 gives 100, while a 500 ms gap gives 0.
        // changeVisibility also sets lastTimestamp, so it affects both this check and the 50 ms
        // throttle.
        val diffY = if (eventTimestamp - lastTimestamp < 500) scrollY - lastScrollY else 0
        lastTimestamp = eventTimestamp
        lastHeight = height
        lastWidth = width
        lastScrollY = scrollY
        val compact = compact(eventTimestamp, EventName.SCROLL, VisibilityState.VISIBLE, height, width, scrollY, diffY)
        synchronized(this) { behaviors.put(compact.toString()) }
    }

    fun changeVisibility(visibilityState: VisibilityState) {
        lastTimestamp = systemTimer.getTimeInMillis()
        // Reuses the last scroll geometry, so the visibility event carries the same height, width
        // and offset, with diffY 0.
        val compact = compact(lastTimestamp, EventName.VISIBILITY, visibilityState, lastHeight, lastWidth, lastScrollY, 0)
        synchronized(this) { behaviors.put(compact.toString()) }
    }

    fun start() {
        reset()
        timer?.cancel()
        timer = Timer(NAME, false)
        // The delay is 0, so the first send runs at once.
        timer?.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                send()
            }
        }, 0, TimeUnit.SECONDS.toMillis(3))
    }

    fun stop() {
        timer?.cancel()
        timer = null
    }

    fun send() {
        val pending = synchronized(this) {
            // This return leaves send entirely, so an empty buffer is never sent.
            if (behaviors.length() == 0) {
                return
            }
            val current = behaviors
            behaviors = JSONArray()
            current
        }
        socket.sendBehavior(pending)
    }

    private fun compact(
        timeStamp: Long,
        eventName: EventName,
        visibilityState: VisibilityState,
        height: Int,
        width: Int,
        scrollY: Int,
        diffY: Int
    ): JSONArray {
        val jsonArray = JSONArray()
        jsonArray.put(timeStamp)
        val event = JSONObject()
        event.put(eventName.toString(), true)
        jsonArray.put(event)
        jsonArray.put(visibilityState.toString())
        jsonArray.put(height)
        jsonArray.put(width)
        jsonArray.put(SCROLL_X)
        jsonArray.put(scrollY)
        jsonArray.put(DIFF_X)
        jsonArray.put(diffY)
        return jsonArray
    }
    private fun reset() {
        lastTimestamp = 0
        lastHeight = 0
        lastWidth = 0
        lastScrollY = 0
        behaviors = JSONArray()
    }
}
