/*
 * Wraps the campaign's JSON object: settings are read into vals once when the object is built,
 * while the display state lives in vars and is written back over a copy of the original JSON by
 * toJson. clone round-trips through toJson and fromJson, then carries over marginPx, the one
 * mutable field toJson leaves out. The badge-message getters read the JSON on each call instead of
 * caching.
 */
package com.minevel.aiqua.sdk.inapp.model

import com.minevel.aiqua.sdk.inapp.precondition.Precondition
import com.minevel.aiqua.sdk.inapp.precondition.PreconditionException
import com.minevel.common.json.toMap
import org.json.JSONArray
import org.json.JSONObject

/**
 * An in-app campaign (the "inApp" object of a [Campaign]) with its display state: shown, displayHistory,
 * closePermanent, topMargin, expandStatus and the badge alignment, which [toJson] keeps for the next start.
 * type: 0 control group (logged, not shown), 1 banner, 2 card that collapses to a badge, 3 corner badge, 4 inbox message.
 * Times: startTime/endTime in seconds, msgInterval in minutes, delay in seconds.
 */
class InAppCampaign private constructor(private val json: JSONObject) : Cloneable {
    /**
     * -1 when the key is absent.
     */
    val notificationId = json.optLong("notificationId", -1)
    val messageNo = json.optInt("messageNo")
    val type = json.optInt("type")
    val startTime = json.optLong("startTime")
    val endTime = json.optLong("endTime")
    val showOnce = json.optBoolean("showOnce")
    /**
     * -1 when the key is absent, whereas the other int settings default to 0.
     */
    val maxNumTimesToShow = json.optInt("maxNumTimesToShow", -1)
    val frequency = json.optInt("frequency")
    val cycleDays = json.optInt("cycleDays")
    val msgIntervalMinutes = json.optInt("msgInterval")
    val delaySeconds = json.optInt("delay")
    val whenCondition = WhenCondition.parse(json.optJSONObject("when") ?: JSONObject())
    /**
     * A precondition that fails to parse becomes null, the same as none given, so the campaign is
     * still built.
     */
    val precondition: Precondition? = json.optJSONObject("precondition")?.let {
        try {
            Precondition.parse(it)
        } catch (e: PreconditionException) {
            null
        }
    }
    val sendReceivedEvent = json.optBoolean("sendReceivedEvent")
    /**
     * optString gives an empty string for a missing key, which this turns into null.
     */
    val resourceUrl: String? = json.optString("resourceUrl").ifEmpty { null }
    val creative: FBCreative? = json.optJSONObject("creative")?.let { FBCreative.fromJson(it) }
    /**
     * Unlike resourceUrl, a missing deep link stays an empty string rather than null.
     */
    val deepLink: String = json.optString("deepLink")
    val qgTag: String = json.optString("qgTag")
    val params: Map<String, Any>? = json.optJSONObject("params")?.toMap()
    val marginDp = json.optDouble("margin", 0.0).toFloat()
    /**
     * Pixel margin set by view code; it starts at 0 and is not saved by toJson.
     */
    var marginPx = 0f

    // inbox message
    val imageUrl: String = json.optString("imageUrl")
    val title: String = json.optString("title")
    val text: String = json.optString("text")
    val qgPayload: Map<String, Any>? = json.optJSONObject("qgPayload")?.toMap()

    var badgeConfig: BadgeConfig? = json.optJSONObject("badge")?.let { BadgeConfig.fromJson(it) }
    val isBadge: Boolean
        get() = badgeConfig != null

    var shown = json.optBoolean("shown")
    val displayHistory: MutableList<Long> =
        json.optJSONArray("displayHistory").let { arr -> MutableList(arr?.length() ?: 0) { arr!!.getLong(it) } }
    var closePermanent = json.optBoolean("closePermanent")
    var topMargin = json.optInt("topMargin")
    var expandStatus = json.optBoolean("expandStatus")

    // badge message
    fun messageMode() = json.optInt("messageMode")
    fun messageText(): String = json.optString("messageText")
    fun showBadgeCloseButton() = json.optBoolean("showBadgeCloseButton")
    fun showMessageCloseButton() = json.optBoolean("showMessageCloseButton")
    fun dismissAfterDeepLink() = json.optBoolean("dismissAfterDeepLink")
    fun dismissOnCollapse() = json.optBoolean("dismissOnCollapse")

    fun toJson(): JSONObject = JSONObject(json.toString()).apply {
        // In org.json, put with a null value removes the key, so a cleared badgeConfig drops
        // "badge" from the saved JSON.
        put("badge", badgeConfig?.toJson())
        put("shown", shown)
        put("displayHistory", JSONArray(displayHistory))
        put("closePermanent", closePermanent)
        put("topMargin", topMargin)
        put("expandStatus", expandStatus)
    }

    public override fun clone(): InAppCampaign = fromJson(toJson()).also { it.marginPx = marginPx }

    override fun toString() = "InAppCampaign(${toJson()})"

    companion object FACTORY {
        @JvmStatic
        fun fromJson(json: JSONObject) = InAppCampaign(json)
    }
}
