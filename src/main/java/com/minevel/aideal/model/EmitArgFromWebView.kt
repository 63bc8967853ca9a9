/*
 * Turns a JSON message string from a web view into an optional id, a required event name and a
 * payload typed by its content.
 */
package com.minevel.aideal.model

import com.minevel.common.MinevelLogger
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class EmitArgFromWebView private constructor(val id: String? = null, val event: String, val data: Any? = null) {
    companion object {

        /**
         * Any failure is logged as a warning and yields null, including a missing event key, since
         * getString throws.
         */
        fun fromString(argString: String): EmitArgFromWebView? {
            return try {
                JSONObject(argString).run {
                    EmitArgFromWebView(
                        optString("id", null),
                        getString("event"),
                        parseJSON(optString("data"))
                    )
                }
            } catch (e: Exception) {
                MinevelLogger.w("AiDeal", e.message)
                null
            }
        }

        /**
         * Tries an object, then an array, else returns the text: "[1]" gives a JSONArray, while
         * "42" stays a String.
         */
        private fun parseJSON(json: String?): Any? {
            if (json.isNullOrEmpty()) {
                return null
            }
            try {
                return JSONObject(json)
            } catch (e: JSONException) {
                // not a JSON Object
            }
            try {
                return JSONArray(json)
            } catch (e: JSONException) {
                // not a JSON Array
            }
            return json
        }
    }
}
