/*
 * Wraps a single JSONArray in chainable put calls that rethrow the checked JSONException as a
 * RuntimeException. build returns that same array, not a copy, so puts after build still change
 * it.
 */
package com.minevel.common

import org.json.JSONArray
import org.json.JSONException

class JSONArrayBuilder {
    private val jsonArray = JSONArray()

    /**
     * org.json rejects NaN and infinite doubles, which surfaces here as a RuntimeException.
     */
    fun put(value: Double) = apply {
        try {
            jsonArray.put(value)
        } catch (e: JSONException) {
            throw RuntimeException(e)
        }
    }

    fun put(value: Int) = apply {
        try {
            jsonArray.put(value)
        } catch (e: JSONException) {
            throw RuntimeException(e)
        }
    }

    fun put(value: Long) = apply {
        try {
            jsonArray.put(value)
        } catch (e: JSONException) {
            throw RuntimeException(e)
        }
    }

    /**
     * Overload resolution picks Int, Long or Double when the static type matches; everything else,
     * including null, lands here.
     */
    fun put(value: Any?) = apply {
        try {
            jsonArray.put(value)
        } catch (e: JSONException) {
            throw RuntimeException(e)
        }
    }

    /**
     * Indexed puts replace the element at that index; an index past the end pads with nulls, and a
     * negative index throws.
     */
    fun put(index: Int, value: Double) = apply {
        try {
            jsonArray.put(index, value)
        } catch (e: JSONException) {
            throw RuntimeException(e)
        }
    }

    fun put(index: Int, value: Int) = apply {
        try {
            jsonArray.put(index, value)
        } catch (e: JSONException) {
            throw RuntimeException(e)
        }
    }

    fun put(index: Int, value: Long) = apply {
        try {
            jsonArray.put(index, value)
        } catch (e: JSONException) {
            throw RuntimeException(e)
        }
    }

    fun put(index: Int, value: Any?) = apply {
        try {
            jsonArray.put(index, value)
        } catch (e: JSONException) {
            throw RuntimeException(e)
        }
    }

    fun build(): JSONArray = jsonArray
}
