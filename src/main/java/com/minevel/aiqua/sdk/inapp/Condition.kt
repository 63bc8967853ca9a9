/*
 * Holds one rule of an operator, a parameter name and an expected value, read from and written to
 * the JSON keys "op", "param" and "value". An unknown "op" leaves operator null, and toJson then
 * leaves out the "op" key.
 */
package com.minevel.aiqua.sdk.inapp

import org.json.JSONException
import org.json.JSONObject

class Condition(
    val operator: ConditionOperator?,
    val param: String,
    val value: Any?
) {
    constructor(jsonObject: JSONObject) : this(
        operator = ConditionOperator.parse(jsonObject.optString("op", "")),
        param = jsonObject.optString("param", ""),
        value = jsonObject.opt("value")
    )

    @Throws(JSONException::class)
    fun toJson(): JSONObject {
        val json = JSONObject()
        json.put("op", operator?.symbol)
        json.put("param", param)
        json.put("value", value)
        return json
    }
}
