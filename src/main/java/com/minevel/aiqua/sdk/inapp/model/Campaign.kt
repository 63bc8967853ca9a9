/*
 * Wraps one delivered campaign: its InAppCampaign content plus the delivery fields rno,
 * notificationId, source, type and ttl. The constructor is private, so fromJson is the only way to
 * build one. fromJson requires an "inApp" object and gives every other field a default when its
 * key is missing. Equality, hashing and the string form all cover all six fields, and only inApp
 * is visible outside.
 */
package com.minevel.aiqua.sdk.inapp.model

import org.json.JSONException
import org.json.JSONObject

class Campaign private constructor(
    private val rno: Int,
    val inApp: InAppCampaign,
    private val notificationId: Long,
    private val source: String,
    private val type: String,
    private val ttl: Long,
) {
    companion object {
        @JvmStatic
        @Throws(JSONException::class)
        fun fromJson(jsonObject: JSONObject): Campaign {
            return Campaign(
                rno = jsonObject.optInt("rno", 0),
                inApp = jsonObject.getJSONObject("inApp").let { InAppCampaign.fromJson(it) },
                notificationId = jsonObject.optLong("notificationId", -1),
                source = jsonObject.optString("source", ""),
                type = jsonObject.optString("type", ""),
                ttl = jsonObject.optLong("ttl", 0),
            )
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Campaign) return false

        if (rno != other.rno) return false
        // This comparison depends on InAppCampaign's own equals.
        if (inApp != other.inApp) return false
        if (notificationId != other.notificationId) return false
        if (source != other.source) return false
        if (type != other.type) return false
        if (ttl != other.ttl) return false

        return true
    }

    override fun hashCode(): Int {
        var result = rno.hashCode()
        result = 31 * result + inApp.hashCode()
        result = 31 * result + notificationId.hashCode()
        result = 31 * result + source.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + ttl.hashCode()
        return result
    }

    override fun toString(): String {
        return "Campaign(rno=$rno, inApp=$inApp, notificationId=$notificationId, source=$source, type=$type, ttl=$ttl)"
    }
}
