/*
 * Wraps a Socket.IO connection addressed by API key. connect registers lifecycle callbacks and
 * opens the socket, sendInit performs the handshake, and the other senders emit named events. A
 * conversion handed in before the init acknowledgement is held in pendingConversion and emitted
 * once that acknowledgement sets receivedInitAct. listenEvents echoes each incoming campaign back
 * as campaign_receive before passing it to the listener. disconnect clears the flag and every
 * handler.
 */
package com.minevel.aideal

import android.util.Log
import com.minevel.aideal.model.CampaignAttributes
import com.minevel.aideal.model.CampaignInteractionEvent
import com.minevel.aideal.model.InitData
import com.minevel.common.json.deserialization.deserialize
import com.minevel.common.json.serialization.serialize
import io.socket.client.Ack
import io.socket.client.IO
import io.socket.client.Socket
import java.net.URISyntaxException
import org.json.JSONArray
import org.json.JSONObject

internal open class SocketClient {

    fun connect(listener: Listener) {
        // onConnect fires on the first connection and again on every reconnect; connect errors are
        // only logged.
        socket.on(Socket.EVENT_CONNECT) {
            Log.d("AIDConnectivity", Socket.EVENT_CONNECT)
            listener.onConnect()
        }
        socket.on(Socket.EVENT_CONNECT_ERROR) {
            Log.d("AIDConnectivity", Socket.EVENT_CONNECT_ERROR)
        }
        socket.on(Socket.EVENT_RECONNECT) {
            Log.d("AIDConnectivity", Socket.EVENT_RECONNECT)
            listener.onConnect()
        }
        socket.connect()
    }

    fun disconnect() {
        receivedInitAct = false
        // off() removes every handler, including those added by listenEvents, so no events arrive
        // until connect and listenEvents register them again.
        socket.off()
        socket.disconnect()
    }

    fun sendEmit(event: String, arg: Any?, ack: Ack? = null) {
        socket.emit(event, arg, ack)
    }

    fun sendInit(initData: InitData, listener: Listener) {
        // Reset before emitting, so a conversion sent during the new handshake waits for this
        // handshake's acknowledgement.
        receivedInitAct = false
        sendEmit("init", JSONObject(initData.serialize()), Ack {
            receivedInitAct = true
            // Assumes the first ack argument is a JSONObject; a missing argument or one of another
            // type throws here.
            val reply = it[0] as JSONObject
            listener.onReply(reply)
            // Sends any conversion that was queued before the acknowledgement arrived.
            sendingPendingConversionData()
        })
    }

    fun listenEvents(listener: Listener) {
        socket.on("ReceiveCampaign") {
            Log.d("AIDConnectivity", "ReceiveCampaign")
            val attributes = it[0] as JSONObject
            // The receipt is emitted before deserialization, so it goes out even if parsing into
            // CampaignAttributes fails.
            sendCampaignReceiveEvent(attributes)
            val campaignAttributes = attributes.toString().deserialize<CampaignAttributes>()
            listener.onReceive(campaignAttributes)
        }
    }

    fun sendSaveCampaign(attributes: CampaignAttributes) {
        sendEmit("save_campaign", attributes.serialize())
    }

    @Synchronized
    fun sendConversionData(data: JSONObject) {
        // Only the latest conversion is kept: if A and then B arrive before init is acknowledged,
        // only B is sent.
        pendingConversion = data
        sendingPendingConversionData()
    }

    fun sendBehavior(behaviors: JSONArray) {
        sendEmit("user_behavior", behaviors)
    }

    fun sendCampaignInteractionEvent(interactionEvent: CampaignInteractionEvent) {
        val serialize = interactionEvent.serialize()
        val json = JSONObject(serialize)
        socket.emit("campaign_event", json)
    }

    @Synchronized
    private fun sendingPendingConversionData() {
        if (receivedInitAct) {
            pendingConversion?.let {
                sendEmit("conversion", it)
                pendingConversion = null
            }
        }
    }

    private fun sendCampaignReceiveEvent(attributes: JSONObject) {
        socket.emit("campaign_receive", attributes)
    }

    @Throws(URISyntaxException::class)
    constructor(apikey: String) {
        val options = IO.Options()
        // With multiplex off, this client gets its own manager instead of sharing one with other
        // sockets to the same host.
        options.multiplex = MULTIPLEX
        options.transports = TRANSPORTS
        // The system property aideal.socket.url, when set, replaces the default base; the API key
        // becomes the path, so key abc123 gives the base URL followed by /abc123.
        val url = "${System.getProperty("aideal.socket.url", DEFAULT_URL)}/$apikey"
        socket = IO.socket(url, options)
    }

    /**
     * Uses the given Socket as is; no URL or options are applied.
     */
    constructor(socket: Socket) {
        this.socket = socket
    }

    interface Listener {
        fun onConnect()
        fun onReceive(attributes: CampaignAttributes)
        fun onReply(reply: JSONObject)
    }

    /**
     * Written by the init ack callback and by sendInit and disconnect; it stays false until the
     * current init is acknowledged.
     */
    @Volatile
    private var receivedInitAct = false

    private var MULTIPLEX = false
    private val TRANSPORTS = arrayOf("websocket", "polling")
    private val socket: Socket
    /**
     * Holds at most one conversion waiting for the init acknowledgement; guarded by the object
     * lock.
     */
    private var pendingConversion: JSONObject? = null

    companion object {
        private const val DEFAULT_URL = "https://visitor-fleet.example"
    }

}
