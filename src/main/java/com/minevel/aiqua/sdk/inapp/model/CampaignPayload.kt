package com.minevel.aiqua.sdk.inapp.model

import com.minevel.common.json.getJsonObjectList
import org.json.JSONObject

/** The "inapp" object of the user server data: `{"campaigns": [Campaign, ...]}`. */
class CampaignPayload private constructor(val campaigns: List<Campaign>) {
    companion object {
        @JvmStatic
        fun parse(jsonObject: JSONObject) = CampaignPayload(jsonObject.getJsonObjectList("campaigns").map { Campaign.fromJson(it) })
    }
}
