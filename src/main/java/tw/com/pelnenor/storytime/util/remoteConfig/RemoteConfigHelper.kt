/*
 * Wraps Firebase Remote Config: constructing the class applies a zero minimum fetch interval,
 * fetch pulls and activates values and reports the outcome through Callback, and get, all and
 * getObject read the active values. getObject parses a key's string as JSON into the requested
 * type with Gson, giving null when the value is blank or parsing throws.
 */
package tw.com.pelnenor.storytime.util.remoteConfig

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.google.gson.Gson
import javax.inject.Inject

class RemoteConfigHelper @Inject constructor(
    private val gson: Gson,
) {
    private val mRemoteConfig: FirebaseRemoteConfig = Firebase.remoteConfig

    /**
     * Zero seconds lets every fetch go to the server instead of being throttled to cached values.
     */
    private var mMinFetchInterval = 0L

    init {
        initFirebaseConfigSettings()
    }

    /**
     * A null callback still fetches and activates; only the notifications are skipped.
     */
    fun fetch(callback: Callback?){
        mRemoteConfig.fetchAndActivate()
            .addOnSuccessListener {
                callback?.onSuccess()
            }
            .addOnFailureListener {
                callback?.onFailure(it)
            }
            .addOnCanceledListener {
                callback?.onCancel()
            }
    }

    fun all(): MutableMap<String, FirebaseRemoteConfigValue> {
        return mRemoteConfig.all
    }

    /**
     * Reified so the caller's type argument becomes a Class, e.g. getObject<Foo>(key) calls
     * translateRawConfigToDataClass(key, Foo::class.java).
     */
    inline fun <reified T> getObject(key: RemoteConfigKeys): T? {
        return translateRawConfigToDataClass(
            key,
            T::class.java
        )
    }

    fun <T> translateRawConfigToDataClass(
        key: RemoteConfigKeys,
        cls: Class<T>
    ): T? {
        val configVal = get(key)


        var ret: T? = null
        try {
            // A blank value skips Gson and leaves ret null.
            if(configVal.isBlank().not()) {
                ret = gson.fromJson(configVal, cls)
            }
        }
        catch (e: java.lang.Exception){
            e.printStackTrace()
        }

        return  ret
    }

    fun get(key: RemoteConfigKeys): String {

        return mRemoteConfig.getString(key.key)
    }

    /**
     * Called from init, so the interval in use is whatever mMinFetchInterval holds at
     * construction, which is 0.
     */
    private fun initFirebaseConfigSettings() {
        val configSettings = remoteConfigSettings {
            minimumFetchIntervalInSeconds = mMinFetchInterval
        }

        mRemoteConfig.setConfigSettingsAsync(configSettings)
    }

    interface Callback {
        fun onSuccess()
        fun onFailure(e: Exception)
        fun onCancel()
    }
}
