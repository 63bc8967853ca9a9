/*
 * Keeps small typed values in a private SharedPreferences file with a per-entry lifetime. put
 * wraps each value in a JSON object holding its expiry time, the value and the value's class name,
 * and stores that object as a string under the key. Each typed getter reads the entry through
 * getCache, which treats missing, unparseable, null-valued or expired entries as absent so the
 * default is returned, then checks the stored class name against the value read. The force flag
 * lets callers read an entry even after it has expired.
 */
package com.minevel.common

import android.app.Application
import android.content.Context
import org.json.JSONException
import org.json.JSONObject

internal open class CacheStorage(application: Application) {
    companion object {
        private const val NAMESPACE = "minevel_cache_storage"
        private const val EXPIRATION_KEY = "expireAt"
        private const val VALUE_KEY = "value"
        private const val TYPE_KEY = "type"
    }

    /**
     * All entries share this one file, so clear wipes every cached key of every caller.
     */
    private val sharedPreferences = application.getSharedPreferences(NAMESPACE, Context.MODE_PRIVATE)

    fun putString(key: String, value: String, maxAge: Int) {
        put(key, value, maxAge)
    }

    @JvmOverloads
    fun getString(key: String, defValue: String? = null, force: Boolean = false): String? {
        val cache = getCache(key, force) ?: return defValue
        try {
            val value = cache.getString(VALUE_KEY)
            val type = cache.getString(TYPE_KEY)
            validateType(value, type)
            return value
        } catch (ex: JSONException) {
            // A JSONException while reading the value or type (for example a value not convertible
            // to the requested type) is surfaced as ClassCastException, the same exception
            // validateType throws.
            throw ClassCastException(ex.message)
        }
    }

    fun putLong(key: String, value: Long, maxAge: Int) {
        put(key, value, maxAge)
    }

    @JvmOverloads
    fun getLong(key: String, defValue: Long? = null, force: Boolean = false): Long? {
        val cache = getCache(key, force) ?: return defValue
        try {
            val value = cache.getLong(VALUE_KEY)
            val type = cache.getString(TYPE_KEY)
            // JSONObject.getLong converts numbers, so an entry saved with putInt is readable here,
            // but the stored type "Integer" differs from "Long" and validateType then throws.
            validateType(value, type)
            return value
        } catch (ex: JSONException) {
            throw ClassCastException(ex.message)
        }
    }

    fun putInt(key: String, value: Int, maxAge: Int) {
        put(key, value, maxAge)
    }

    @JvmOverloads
    fun getInt(key: String, defValue: Int? = null, force: Boolean = false): Int? {
        val cache = getCache(key, force) ?: return defValue
        try {
            val value = cache.getInt(VALUE_KEY)
            val type = cache.getString(TYPE_KEY)
            validateType(value, type)
            return value
        } catch (ex: JSONException) {
            throw ClassCastException(ex.message)
        }
    }

    fun putBoolean(key: String, value: Boolean, maxAge: Int) {
        put(key, value, maxAge)
    }

    @JvmOverloads
    fun getBoolean(key: String, defValue: Boolean? = null, force: Boolean = false): Boolean? {
        val cache = getCache(key, force) ?: return defValue
        try {
            val value = cache.getBoolean(VALUE_KEY)
            val type = cache.getString(TYPE_KEY)
            validateType(value, type)
            return value
        } catch (ex: JSONException) {
            throw ClassCastException(ex.message)
        }
    }

    fun putJSONObject(key: String, value: JSONObject, maxAge: Int) {
        put(key, value, maxAge)
    }

    @JvmOverloads
    fun getJSONObject(key: String, defValue: JSONObject? = null, force: Boolean = false): JSONObject? {
        val cache = getCache(key, force) ?: return defValue
        try {
            val value = cache.getJSONObject(VALUE_KEY)
            val type = cache.getString(TYPE_KEY)
            validateType(value, type)
            return value
        } catch (ex: JSONException) {
            throw ClassCastException(ex.message)
        }
    }

    fun remove(key: String) {
        val edit = sharedPreferences.edit()
        edit.remove(key)
        // apply writes asynchronously; the in-memory preferences change at once, so later reads
        // already see the removal.
        edit.apply()
    }

    fun clear() {
        val edit = sharedPreferences.edit()
        edit.clear()
        edit.apply()
    }

    private fun put(key: String, value: Any, maxAge: Int) {
        val json = JSONObject()
        // maxAge is in seconds; multiplying by 1000L does the math in Long to avoid Int overflow.
        // Example: maxAge 60 at time T stores expireAt T + 60000 ms.
        json.put(EXPIRATION_KEY, System.currentTimeMillis() + maxAge * 1000L)
        json.put(VALUE_KEY, value)
        // The boxed class name is recorded, such as "Integer", "Long", "Boolean", "String" or
        // "JSONObject", and is what validateType later compares against.
        json.put(TYPE_KEY, value::class.java.simpleName)

        val edit = sharedPreferences.edit()
        edit.putString(key, json.toString())
        edit.apply()
    }

    private fun getCache(key: String, force: Boolean): JSONObject? {
        try {
            val data = sharedPreferences.getString(key, null) ?: return null
            val json = JSONObject(data)
            // An entry whose value is JSON null is treated as missing, so the caller gets its
            // default.
            if (json.isNull(VALUE_KEY)) return null
            // With force the expiry check is skipped and stale data is returned.
            if (force) return json
            // An entry stays valid through the exact millisecond of expireAt and is ignored
            // afterwards; it is not deleted, only skipped.
            if (json.getLong(EXPIRATION_KEY) < System.currentTimeMillis()) return null
            return json
        } catch (e: ClassCastException) {
            return null
        } catch (e: JSONException) {
            return null
        }
    }

    /**
     * Compares the class name of the value just read with the name saved by put; a mismatch means
     * the entry was written with a different typed put.
     */
    private fun validateType(value: Any, actualType: String) {
        val expectedType = value::class.java.simpleName
        if (expectedType != actualType) {
            throw ClassCastException("Value $value of type $actualType cannot be converted to $expectedType")
        }
    }
}
