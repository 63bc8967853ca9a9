/*
 * Chains puts into one JSONObject, rethrowing JSONException unchecked; build returns that same
 * object.
 */
package com.minevel.common

import org.json.JSONException
import org.json.JSONObject

class JSONObjectBuilder {
    private val jsonObject = JSONObject()

    /**
     * In org.json a null value removes the key.
     */
    fun put(name: String, value: Any?): JSONObjectBuilder = apply {
        try {
            jsonObject.put(name, value)
        } catch (e: JSONException) {
            throw RuntimeException(e)
        }
    }

    fun build(): JSONObject = jsonObject
}
