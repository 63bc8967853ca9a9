/*
 * Describes where a badge is aligned and whether it acts as a deep link. fromJson defaults these
 * to "topLeft" and false, and toJson writes them back under the same keys. Equality and hashing
 * cover both fields.
 */
package com.minevel.aiqua.sdk.inapp.model

import org.json.JSONException
import org.json.JSONObject

/**
 * align is mutable and takes part in hashCode, so changing it on an instance held in a hash set or
 * used as a map key breaks lookups.
 */
class BadgeConfig private constructor(
    var align: String,
    val asDeepLink: Boolean,
) {
    @Throws(JSONException::class)
    fun toJson(): JSONObject {
        return JSONObject().apply {
            put("align", align)
            put("asDeepLink", asDeepLink)
        }
    }

    companion object {
        @JvmStatic
        fun fromJson(jsonObject: JSONObject): BadgeConfig {
            return BadgeConfig(
                align = jsonObject.optString("align", "topLeft"),
                asDeepLink = jsonObject.optBoolean("asDeepLink", false),
            )
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BadgeConfig) return false

        if (align != other.align) return false
        if (asDeepLink != other.asDeepLink) return false

        return true
    }

    override fun hashCode(): Int {
        var result = align.hashCode()
        result = 31 * result + if (asDeepLink) 1 else 0
        return result
    }

    override fun toString(): String {
        return "Badge(align=$align, asDeepLink=$asDeepLink)"
    }
}
