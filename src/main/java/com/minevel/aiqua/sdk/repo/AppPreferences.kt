/*
 * Gives typed access to the SDK's persisted settings, with one property per stored key. Every
 * getter and setter goes through SdkUtils with a fixed key string and a default used when the key
 * is absent, so reads always reflect the latest stored value rather than a cached field. Nullable
 * endpoint properties default to null, string settings mostly to an empty string, and the
 * JSON-text properties to "{}". clear delegates wholesale removal to SdkUtils.
 */
package com.minevel.aiqua.sdk.repo

import android.content.Context
import com.minevel.aiqua.sdk.SdkUtils

class AppPreferences(private val context: Context) {

    /**
     * Defaults to 0 when nothing has been stored.
     */
    var errors: Long
        get() = SdkUtils.getPreference(context, "errors", 0L)
        set(value) = SdkUtils.setPreference("errors", value, context)

    var dbackEndpoint: String?
        get() = SdkUtils.getPreference(context, "dback_endpoint", null as String?)
        set(value: String?) = SdkUtils.setPreference("dback_endpoint", value, context)

    /**
     * Read-only here; there is no setter in this class, and an empty string is returned when the
     * key is missing.
     */
    val appId: String
        get() = SdkUtils.getPreference(context, "appId", "")

    fun clear() {
        // Removes stored values through SdkUtils, after which every property falls back to its
        // default on the next read.
        SdkUtils.clearPreferences(context)
    }

    var firstLaunchInAppMatched: Boolean
        get() = SdkUtils.getPreference(context, "firstLaunchInAppMatched", false)
        /**
         * Private setter, so outside code can only flip this flag to true through
         * markFirstLaunchInAppMatched.
         */
        private set(value) {
            SdkUtils.setPreference("firstLaunchInAppMatched", value, context)
        }

    fun markFirstLaunchInAppMatched() {
        firstLaunchInAppMatched = true
    }

    var userIdCreateTime: Long
        get() = SdkUtils.getPreference(context, "userIdCreateTime", 0L)
        set(value) = SdkUtils.setPreference("userIdCreateTime", value, context)

    /**
     * Stored under the short key "fep"; reads as an empty string until set.
     */
    var firstExitPush: String
        get() = SdkUtils.getPreference(context, "fep", "")
        set(value) = SdkUtils.setPreference("fep", value, context)

    /**
     * Defaults to true, so a fresh install reads as a first launch until something writes false.
     */
    var firstAppLaunch: Boolean
        get() = SdkUtils.getPreference(context, "fal", true)
        set(value) = SdkUtils.setPreference("fal", value, context)

    val campaignIdentifier: String
        get() = SdkUtils.getPreference(context, "campaignIdentifier", "")

    /**
     * Defaults to "{}" so a caller parsing this as JSON gets an empty object instead of failing on
     * an empty string.
     */
    var profileAsString: String
        get() = SdkUtils.getPreference(context, "profileAsString", "{}")
        set(value) = SdkUtils.setPreference("profileAsString", value, context)

    var geofencingCapable: Boolean
        get() = SdkUtils.getPreference(context, "aiq_geofencing_capable", false)
        set(value) = SdkUtils.setPreference("aiq_geofencing_capable", value, context)

    var userDetailsAsString: String
        get() = SdkUtils.getPreference(context, "userDetailsAsString", "{}")
        set(value) = SdkUtils.setPreference("userDetailsAsString", value, context)

    var personalizationEndpoint: String?
        get() = SdkUtils.getPreference(context, "personalization_endpoint", null as String?)
        set(value) = SdkUtils.setPreference("personalization_endpoint", value, context)

    var recommendationEndpoint: String?
        get() = SdkUtils.getPreference(context, "recommendation_endpoint", null as String?)
        set(value) = SdkUtils.setPreference("recommendation_endpoint", value, context)

    var sdkSubType: String
        get() = SdkUtils.getPreference(context, "aiq_sdk_sub_type", "")
        set(value) = SdkUtils.setPreference("aiq_sdk_sub_type", value, context)

    var sdkSubVersion: String
        get() = SdkUtils.getPreference(context, "aiq_sdk_sub_version", "")
        set(value) = SdkUtils.setPreference("aiq_sdk_sub_version", value, context)

    var userEndpoint: String?
        get() = SdkUtils.getPreference(context, "user_endpoint", null as String?)
        set(value) = SdkUtils.setPreference("user_endpoint", value, context)
}
