package com.minevel.aiqua.sdk

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat
import org.json.JSONException
import org.json.JSONObject

/** Facts about the host app. */
object DeviceInfo {
    /** The app's package name, version code (verCode) and version name (verName). */
    @JvmStatic
    @Throws(JSONException::class)
    fun getAppInfo(context: Context): JSONObject {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        return JSONObject()
            .put("packageName", context.packageName)
            .put("verCode", PackageInfoCompat.getLongVersionCode(info).toInt())
            .put("verName", info.versionName)
    }
}
