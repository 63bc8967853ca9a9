package com.minevel.aiqua.sdk

import android.content.Context
import com.minevel.aiqua.sdk.remoteconfig.RemoteConfig
import com.minevel.aiqua.sdk.repo.AppPreferences
import org.json.JSONObject

/** Local cache of the last user server data and remote config. */
object LocalStore {
    /** Keeps the user server data; [UserServerFetcher] falls back to it when the server can't be reached. */
    @JvmStatic
    fun save(context: Context, userData: JSONObject) {
        AppPreferences(context).userDetailsAsString = userData.toString()
    }

    @JvmStatic
    fun saveRemoteConfig(context: Context, remoteConfig: RemoteConfig) {
        SdkUtils.putString("remoteConfig", remoteConfig.json, context)
    }
}
