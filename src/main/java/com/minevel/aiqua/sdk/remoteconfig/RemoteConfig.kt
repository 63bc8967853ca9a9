package com.minevel.aiqua.sdk.remoteconfig

import org.json.JSONObject

/** SDK remote config: the endpoints the SDK sends to, read from `{"endpoints": {"dback", "user", "recommendation", "personalization"}}`. */
class RemoteConfig private constructor(val json: String, val endpoints: Endpoints?) {
    class Endpoints(val dback: String?, val user: String?, val recommendation: String?, val personalization: String?)

    companion object {
        @JvmStatic
        fun parse(json: String): RemoteConfig {
            val endpoints = JSONObject(json).optJSONObject("endpoints")?.let {
                fun opt(name: String) = if (it.isNull(name)) null else it.optString(name)
                Endpoints(opt("dback"), opt("user"), opt("recommendation"), opt("personalization"))
            }
            return RemoteConfig(json, endpoints)
        }
    }
}
