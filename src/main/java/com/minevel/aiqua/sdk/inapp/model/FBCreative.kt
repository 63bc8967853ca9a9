/*
 * Holds an optional push payload as a plain map and an optional push card. They are parsed from
 * the JSON objects under "fb_push_payload" and "fb_push_card". Either one is null when its key is
 * missing or does not hold an object. toJson rebuilds both, and equality and hashing cover both
 * fields.
 */
package com.minevel.aiqua.sdk.inapp.model

import com.minevel.common.json.toMap
import org.json.JSONObject

class FBCreative private constructor(
    val fbPushPayload: Map<String, Any?>?,
    val fbPushCard: FbPushCard?,
) {
    companion object {
        @JvmStatic
        fun fromJson(jsonObject: JSONObject): FBCreative {
            val fbPushPayload =
                jsonObject
                    .optJSONObject("fb_push_payload")
                    ?.let(JSONObject::toMap)
            val fbPushCard =
                jsonObject
                    .optJSONObject("fb_push_card")
                    ?.let { FbPushCard.parse(it) }

            return FBCreative(fbPushPayload, fbPushCard)
        }
    }

    fun toJson(): JSONObject {
        return JSONObject().apply {
            // JSONObject.put with a null value removes the key, so a null field is left out of the
            // output rather than written as JSON null.
            put("fb_push_payload", if (fbPushPayload != null) JSONObject(fbPushPayload) else null)
            put("fb_push_card", fbPushCard?.toJson())
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FBCreative) return false

        if (fbPushPayload != other.fbPushPayload) return false
        if (fbPushCard != other.fbPushCard) return false

        return true
    }

    override fun hashCode(): Int {
        // hashCode on a null nullable value returns 0, so a missing payload or card contributes 0.
        var result = fbPushPayload.hashCode()
        result = 31 * result + fbPushCard.hashCode()
        return result
    }

    override fun toString(): String {
        return "FBCreative(fbPushPayload=$fbPushPayload, fbPushCard=$fbPushCard)"
    }
}
