package com.minevel.aiqua.sdk.model

import org.json.JSONException
import org.json.JSONObject

/** An event kept in the local event store, matched by in-app campaign preconditions. */
class LoggedEvent(val name: String, val timestamp: Long, val parameters: JSONObject?) {
    /** Restores an event read from the database, where the parameters are stored as a JSON string. */
    constructor(name: String, timestamp: Long, parameters: String?) : this(name, timestamp, parameters?.let {
        try {
            JSONObject(it)
        } catch (e: JSONException) {
            null
        }
    })
}
