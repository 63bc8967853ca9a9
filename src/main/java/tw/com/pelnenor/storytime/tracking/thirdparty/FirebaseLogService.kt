/*
 * Forwards named events with a Bundle to Firebase Analytics, pushing the signed-in user's id and
 * user properties from the stored profile before each event. init must run first because it fills
 * the user controller and, in dev builds, the debug-event provider; before that the user step
 * quietly returns and no debug rows are written. In dev builds every event, including one with an
 * empty name, is also saved locally as a Ga4DebugEvent with a string map of the bundle and a
 * timestamp.
 */
package tw.com.pelnenor.storytime.tracking.thirdparty

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import com.google.gson.JsonParser
import timber.log.Timber
import tw.com.pelnenor.storytime.constants.Constant
import tw.com.pelnenor.storytime.db.Ga4DebugEventDao
import tw.com.pelnenor.storytime.db.SQLDelightHelper
import tw.com.pelnenor.storytime.db.provider.Ga4DebugEventProvider
import tw.com.pelnenor.storytime.model.local.Ga4DebugEvent
import tw.com.pelnenor.storytime.tracking.BaseTracker
import tw.com.pelnenor.storytime.util.manager.UserInfoController

class FirebaseLogService: BaseTracker<Bundle>() {
    /**
     * Lazy, so the Firebase instance is first fetched on the first logged event, not in init.
     */
    private val mFirebaseAnalytics: FirebaseAnalytics by lazy {
        Firebase.analytics
    }
    private var mGa4DbProvider: Ga4DebugEventProvider? = null
    private var mUserInfoController: UserInfoController? = null

    override fun init(context: Context) {
        super.init(context)
        // Outside dev builds mGa4DbProvider stays null, so the safe-call insert in logEvent does
        // nothing.
        if (Constant.FlavorType.isDev()) {
            val ga4DebugEventDao = Ga4DebugEventDao.getInstance(SQLDelightHelper.getInstance(context).database, Gson())
            mGa4DbProvider = Ga4DebugEventProvider.getInstance(ga4DebugEventDao)
        }
        mUserInfoController = UserInfoController.instance(context)
    }

    override fun logEvent(eventName: String, data: Bundle?) {
        setUserTrackingInfo()
        Timber.d("eventName: $eventName, data: $data")
        // An empty name skips Firebase but still reaches the dev debug record below.
        if (eventName.isNotEmpty()) {
            mFirebaseAnalytics.logEvent(eventName, data)
        }
        if (Constant.FlavorType.isDev()) {
            // Bundle.getString yields null for non-String values, so {"plan":"A","count":3} is
            // stored as {"plan":"A","count":null}; a null bundle becomes an empty map.
            val ga4DebugEvent = Ga4DebugEvent(
                eventName,
                data?.keySet()?.associateWith { data.getString(it) }?.toMutableMap() ?: mutableMapOf(),
                System.currentTimeMillis()
            )
            mGa4DbProvider?.insert(event = ga4DebugEvent)
        }
    }

    private fun setUserTrackingInfo() {
        // No profile or user means neither the id nor any property is set.
        val storyTimeUserVO = mUserInfoController?.profile?.user ?: return
        storyTimeUserVO.id?.let { id ->
            mFirebaseAnalytics.setUserId(id.toString())
        }
        // The user id above is already set even when this property is missing.
        val logUserProperty = storyTimeUserVO.logUserProperty ?: return
        val jsonParser = JsonParser()
        if (!TextUtils.isEmpty(logUserProperty)) {
            // The text must be a JSON object and each value must convert with asString, so
            // '{"tier":"gold"}' sets property tier to gold, while a nested object or array makes
            // the call throw.
            val jsonObject = jsonParser.parse(logUserProperty).asJsonObject
            if (jsonObject.size() != 0) {
                for (key in jsonObject.keySet()) {
                    mFirebaseAnalytics.setUserProperty(key, jsonObject.get(key).asString)
                }
            }
        }
    }
}
