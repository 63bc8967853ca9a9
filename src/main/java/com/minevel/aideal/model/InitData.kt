/*
 * Carries session and page data parsed from a JSON string by parseInitDataFromString; annotated
 * fields map to snake_case JSON keys, and the fields after url always keep their defaults when
 * parsed.
 */
package com.minevel.aideal.model

import com.minevel.aideal.PageType
import com.minevel.common.json.JsonField
import org.json.JSONException
import org.json.JSONObject

internal data class InitData(
    var uuid: String?,
    var usid: String?,
    var sid: String? = null,
    @JsonField("page_types")
    val pageTypes: ArrayList<PageType>,
    @JsonField("is_login")
    val loggedIn: Boolean?,
    @JsonField("item_price")
    val itemPrice: Float?,
    @JsonField("cart_price")
    val cartPrice: Float?,
    val url: String? = null,
    @JsonField(name = ["aideal_sdk_version"])
    val sdkVersion: String = "7.23.0",
    @JsonField(name = ["user_agent"])
    val userAgent: UserAgent = UserAgent(),
    @JsonField(name = ["support_status"])
    val supportStatus: String = "full",
    val device: String = "app"
) {
    companion object {
        @Throws(JSONException::class)
        fun parseInitDataFromString(initDataString: String): InitData {
            // Missing keys don't throw: optBoolean gives false, optDouble gives NaN, which toFloat
            // keeps as NaN, and absent page types give an empty list, so only invalid JSON raises
            // JSONException.
            return JSONObject(initDataString).run {
                val pageTypeString = optJSONArray("page_types")
                val pageTypes = ArrayList<PageType>()
                if (pageTypeString != null) {
                    val length = pageTypeString.length()
                    for (idx in 0 until length) {
                        // Each entry is converted with toString before lookup, so numbers or other
                        // values in the array are passed as their text.
                        val value = pageTypeString.get(idx).toString()
                        pageTypes.add(PageType.fromString(value))
                    }
                }
                InitData(
                    optString("uuid"),
                    optString("usid"),
                    optString("sid"),
                    pageTypes,
                    optBoolean("is_login"),
                    optDouble("item_price").toFloat(),
                    optDouble("cart_price").toFloat(),
                    optString("url")
                )
            }
        }
    }
}
