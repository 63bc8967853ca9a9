package com.minevel.common.json.serialization

import com.minevel.common.json.customSerializer
import com.minevel.common.json.fromStringFactory
import com.minevel.common.json.jsonFields
import com.minevel.common.json.jsonNames
import org.json.JSONArray
import org.json.JSONObject

/**
 * Serializes an object to a JSON string: each field under its JSON name (see [jsonNames]),
 * nested objects as JSON objects, collections and arrays as JSON arrays, enums by name and
 * types read back through a companion `fromString` (e.g. PageType) by their string form.
 */
fun Any.serialize(): String = toJsonValue(this).toString()

internal fun toJsonValue(value: Any?): Any = when (value) {
    null, JSONObject.NULL -> JSONObject.NULL
    is JSONObject, is JSONArray, is String, is Boolean, is Char -> value
    is Double -> if (value.isFinite()) value else JSONObject.NULL
    is Float -> if (value.isFinite()) value else JSONObject.NULL
    is Number -> value
    is Enum<*> -> value.name
    is Collection<*> -> JSONArray().apply { value.forEach { put(toJsonValue(it)) } }
    is Array<*> -> JSONArray().apply { value.forEach { put(toJsonValue(it)) } }
    is Map<*, *> -> JSONObject().apply { value.forEach { (k, v) -> put(k.toString(), toJsonValue(v)) } }
    else ->
        if (generateSequence<Class<*>>(value.javaClass) { it.superclass }.any { it.fromStringFactory() != null }) {
            value.toString()
        } else {
            JSONObject().apply {
                value.javaClass.jsonFields().forEach { field ->
                    val fieldValue = field.get(value)
                    val serializer = field.customSerializer()
                    put(field.jsonNames().first(), toJsonValue(if (serializer != null) serializer.toJsonValue(fieldValue) else fieldValue))
                }
            }
        }
}
