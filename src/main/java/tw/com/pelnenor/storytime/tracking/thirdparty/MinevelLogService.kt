/*
 * Sends JSONObject events to the QG instance obtained in init, and before each event copies every
 * entry of the user's logUserProperty JSON into that instance as a custom user parameter. Calls
 * made before init do nothing, because both the QG instance and the user controller are still null
 * and are used only through safe calls.
 */
package tw.com.pelnenor.storytime.tracking.thirdparty

import android.content.Context
import android.text.TextUtils
import com.google.gson.JsonParser
import com.syleza.sdk.QG
import org.json.JSONObject
import timber.log.Timber
import tw.com.pelnenor.storytime.tracking.BaseTracker
import tw.com.pelnenor.storytime.util.manager.UserInfoController

class MinevelLogService : BaseTracker<JSONObject>() {
    private var mAIQUAAnalytics: QG? = null
    private var mUserInfoController: UserInfoController? = null

    override fun init(context: Context) {
        super.init(context)
        mAIQUAAnalytics = QG.getInstance(context)
        mUserInfoController = UserInfoController.instance(context)
    }

    override fun logEvent(eventName: String, data: JSONObject?) {
        Timber.d("track $eventName, $data")
        setUserTrackingInfo()
        mAIQUAAnalytics?.logEvent(eventName, data)
    }

    /**
     * Same user-parameter step as logEvent, then passes the amount to sum and its currency with
     * the data.
     */
    fun logPurchaseEvent(data: JSONObject?, valueToSum: Double, valueToSumCurrency: String) {
        Timber.d("track purchase event, $data, $valueToSum, $valueToSumCurrency")
        setUserTrackingInfo()
        mAIQUAAnalytics?.logEvent("eventName", data,valueToSum,valueToSumCurrency)
    }

    private fun setUserTrackingInfo() {
        // Returns early if the controller, profile, user or property is null.
        val logUserProperty = mUserInfoController?.profile?.user?.logUserProperty ?: return

        val jsonParser = JsonParser()
        if (!TextUtils.isEmpty(logUserProperty)) {
            // Parsing rules match the Firebase service: a JSON object with values readable by
            // asString, e.g. '{"tier":"gold"}' sets tier to gold.
            val jsonObject = jsonParser.parse(logUserProperty).asJsonObject
            if (jsonObject.size() != 0) {
                for (key in jsonObject.keySet()) {
                    mAIQUAAnalytics?.setCustomUserParameter(key, jsonObject.get(key).asString)
                }
            }
        }
    }
}
