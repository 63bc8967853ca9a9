/*
 * Adds JSONObject and JSONArray read helpers, each holding the receiver's monitor for the whole
 * read.
 */
@file:JvmName("JsonUtils")

package com.minevel.common.json

import org.json.JSONArray
import org.json.JSONObject

/**
 * Returns defaultValue unless the stored value is already a String, so numbers are not converted.
 */
fun JSONObject.optString(name: String, defaultValue: String): String {
    synchronized(this) {
        var res = defaultValue
        val value = opt(name)
        if (value is String) {
            res = value
        }
        return res
    }
}

fun JSONArray.toLongList(): List<Long> {
    synchronized(this) {
        val list = mutableListOf<Long>()
        for (i in 0 until length()) {
            // A non-numeric element, including JSONObject.NULL, throws ClassCastException;
            // decimals truncate.
            list.add((get(i) as Number).toLong())
        }
        return list
    }
}

fun JSONObject.getJsonObjectList(name: String): List<JSONObject> {
    synchronized(this) {
        val list = mutableListOf<JSONObject>()
        // A missing key or a non-array value yields an empty list.
        val jArr = optJSONArray(name) ?: return list
        for (i in 0 until jArr.length()) {
            list.add(jArr.getJSONObject(i))
        }
        return list
    }
}

fun JSONObject.toMap(): Map<String, Any> {
    synchronized(this) {
        val map = mutableMapOf<String, Any>()
        for (key in keys()) {
            // Values go in as stored, so nested objects and JSONObject.NULL are kept.
            val value = get(key)
            map[key] = value
        }
        return map
    }
}
