/*
 * Exposes an app-facing facade that forwards most calls to a Coordinator obtained for the
 * application context. Instances come only from the companion's getInstance, which builds one
 * shared QG under double-checked locking and runs a remote config fetch before publishing it. The
 * companion's static functions call Coordinator's static members directly and need no QG instance.
 * Several deprecated members have empty bodies or return a constant, so calling them has no
 * effect.
 */
package com.syleza.sdk

import android.app.Activity
import android.app.Application
import android.content.Context
import android.webkit.WebView
import com.minevel.aiqua.api.RecommendationScenario
import com.minevel.aiqua.sdk.Coordinator
import com.minevel.common.MinevelLogger
import com.google.firebase.messaging.RemoteMessage
import com.syleza.api.InstanceAPI
import com.syleza.api.InternalInstanceAPI
import com.syleza.api.InternalStaticAPI
import com.syleza.api.StaticAPI
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The private constructor means only the companion's getInstance creates a QG, and it passes the
 * application context.
 */
class QG private constructor(context: Context) : InstanceAPI, InternalInstanceAPI {
    /**
     * Obtained once per QG; most instance methods below are one-line delegations to it.
     */
    private val coordinator: Coordinator = Coordinator.getInstance(context)

    fun getMinevelId(): String {
        return coordinator.getUserIdString()
    }

    /**
     * Each logEvent overload maps to a differently named Coordinator method chosen by which of
     * value, params and currency are given; e.g. a name plus 9.99 goes to logEventWithValue.
     */
    fun logEvent(eventName: String) {
        coordinator.logEvent(eventName)
    }

    fun logEvent(eventName: String, valueToSum: Double) {
        coordinator.logEventWithValue(eventName, valueToSum)
    }

    fun logEvent(eventName: String, eventInfo: JSONObject?) {
        coordinator.logEventWithParams(eventName, eventInfo)
    }

    fun logEvent(eventName: String, valueToSum: Double, valueToSumCurrency: String?) {
        coordinator.logEventWithValueAndCurrency(eventName, valueToSum, valueToSumCurrency)
    }

    /**
     * Here eventInfo and valueToSum may both be null; how nulls are treated is up to
     * logValuedEvent.
     */
    fun logEvent(eventName: String, eventInfo: JSONObject?, valueToSum: Double?) {
        coordinator.logValuedEvent(eventName, eventInfo, valueToSum)
    }

    fun logEvent(eventName: String, eventInfo: JSONObject?, valueToSum: Double?, valueToSumCurrency: String?) {
        coordinator.logCurrencyValuedEvent(eventName, eventInfo, valueToSum, valueToSumCurrency)
    }

    /**
     * This still forwards to logConvertedEvent despite the deprecation, and eventInfo is non-null
     * here, unlike in the other overloads.
     */
    @Deprecated("reason this method is deprecated <br/>\n           This method is no longer supported")
    fun logEvent(eventName: String, eventInfo: JSONObject, valueToSum: Double?, valueToSumCurrency: String?, convertedName: String?, attributionEnabled: Boolean) {
        coordinator.logConvertedEvent(eventName, eventInfo, valueToSum, valueToSumCurrency, convertedName, attributionEnabled)
    }

    /**
     * The body is empty, so calling it does nothing.
     */
    @Deprecated("reason this method is deprecated <br/>\n           This method is no longer supported")
    fun onStart() {
    }

    fun onStop() {
        coordinator.onStop()
    }

    /**
     * Calls coordinator.restart, while renewMinevelId calls coordinator.reinitialize, a different
     * method.
     */
    @Deprecated("this method is deprecated <br/>\n              use {@link #renewMinevelId()} instead")
    fun renewUserId() {
        coordinator.restart()
    }

    fun setUserId(userId: String?) {
        coordinator.setUserId(userId)
    }

    fun setEmail(email: String?) {
        coordinator.setEmail(email)
    }

    fun setCity(city: String?) {
        coordinator.setCity(city)
    }

    /**
     * Day, month and year are sent as separate calls with no range check, so values reach the
     * coordinator unchanged.
     */
    fun setDayOfBirth(day: Int) {
        coordinator.setDayOfBirth(day)
    }

    fun setMonthOfBirth(month: Int) {
        coordinator.setMonthOfBirth(month)
    }

    fun setYearOfBirth(year: Int) {
        coordinator.setYearOfBirth(year)
    }

    fun setName(name: String?) {
        coordinator.setName(name)
    }

    fun setFirstName(firstName: String?) {
        coordinator.setFirstName(firstName)
    }

    fun setLastName(lastName: String?) {
        coordinator.setLastName(lastName)
    }

    fun setPhoneNumber(phoneNo: String?) {
        coordinator.setPhoneNumber(phoneNo)
    }

    /**
     * The generic E accepts any value type, including null when E is nullable; the value goes to
     * setUserAttribute as given.
     */
    fun <E> setCustomUserParameter(key: String, value: E) {
        coordinator.setUserAttribute(key, value)
    }


    /**
     * Takes Any, so checking the message type falls to handlePushMessage, whose verdict is
     * returned unchanged.
     */
    fun isMinevelPush(message: Any): Boolean {
        return coordinator.handlePushMessage(message)
    }

    fun enablePushNotificationStorage() {
        coordinator.enablePushStorage()
    }

    fun getStoredNotifications(): JSONArray {
        return coordinator.getInboxItems()
    }

    fun deleteStoredNotifications() {
        coordinator.clearInbox()
    }

    /**
     * The index is passed without a bounds check here.
     */
    fun deleteNotificationAtIndex(index: Int) {
        coordinator.deleteNotificationAtIndex(index)
    }

    /**
     * Calls getInboxItems again on each use, so the string reflects the inbox at call time.
     */
    fun getStoredNotificationString(): String {
        return coordinator.getInboxItems().toString()
    }

    fun setMaxNumStoredNotifications(maxNumStoredNotifications: Long) {
        coordinator.setMaxStoredNotifications(maxNumStoredNotifications)
    }

    /**
     * Seconds are passed unchanged; the click window is set through a separate coordinator call
     * below.
     */
    fun setAttributionWindow(seconds: Long) {
        coordinator.setAttributionWindow(seconds)
    }

    fun setClickAttributionWindow(seconds: Long) {
        coordinator.setClickAttributionWindow(seconds)
    }

    fun flush() {
        coordinator.sendPendingData()
    }

    /**
     * This mutates the coordinator's existing config instead of replacing it, so the
     * collectLocation setter runs and notifies its listener if one is attached.
     */
    fun disableLocationTracking() {
        coordinator.dataTrackingConfig.collectLocation = false
    }

    /**
     * The body is empty; the tracker id is ignored.
     */
    @Deprecated("this method is deprecated <br/>\n           AIQUA no longer supports Google Analytics related APIs")
    fun enableGATrackingWithGAID(gaTrackerId: String) {
    }

    @Deprecated("this method is deprecated <br/>\n           AIQUA no longer supports Google Analytics related APIs")
    fun disableGATracking() {
    }

    fun setUtmSource(utmSource: String?) {
        coordinator.setUtmSource(utmSource)
    }

    fun setUtmCampaign(utmCampaign: String?) {
        coordinator.setUtmCampaign(utmCampaign)
    }

    fun setUtmMedium(utmMedium: String?) {
        coordinator.setUtmMedium(utmMedium)
    }

    fun setUtmContent(utmContent: String?) {
        coordinator.setUtmContent(utmContent)
    }

    fun setUtmTerm(utmTerm: String?) {
        coordinator.setUtmTerm(utmTerm)
    }

    /**
     * The body is empty, so completion is never invoked and a caller waiting on it gets no
     * callback.
     */
    @Deprecated("reason this method is deprecated <br/>\n              use {@link #getRecommendationWithScenarioId(String, JSONObject, CompletionHandler)} instead")
    fun getRecommendationForModelUserToProduct(completion: Completion) {
    }

    /**
     * Kotlin picks this overload or the next by the callback type, Completion versus
     * CompletionHandler; this one goes to getRecommendationsLegacy.
     */
    @Deprecated("reason this method is deprecated <br/>\n              use {@link #getRecommendationWithScenarioId(String, String, JSONObject, CompletionHandler)} instead")
    @Throws(JSONException::class)
    fun getRecommendationWithScenarioId(scenarioId: String?, queryParameters: JSONObject?, completion: Completion) {
        coordinator.getRecommendationsLegacy(scenarioId, queryParameters, completion)
    }


    @Throws(JSONException::class)
    fun getRecommendationWithScenarioId(scenarioId: String?, queryParameters: JSONObject?, completion: CompletionHandler) {
        coordinator.getRecommendationsAsync(scenarioId, queryParameters, completion)
    }

    fun setDataTrackingConfig(config: DataTrackingConfig) {
        coordinator.setDataTrackingConfig(config)
    }


    fun getDataTrackingConfig(): DataTrackingConfig {
        return coordinator.getDataTrackingConfig()
    }

    // in-app related
    fun addJavaScriptInterface(webView: WebView) {
        coordinator.addWebInterface(webView)
    }

    /**
     * The body is empty; the filters are ignored and completion is never invoked.
     */
    @Deprecated("reason this method is deprecated <br/>\n              use {@link #getRecommendationWithScenarioId(String, String, JSONObject, CompletionHandler)} instead")
    fun getRecommendationForModelUserToProductWithFilter(category: String?, subCategory: String?, subSubCategory: String?, completion: Completion) {
    }

    @Deprecated("reason this method is deprecated <br/>\n           Contact your CSM to enable the feature")
    fun enablePushBooster() {
    }

    /**
     * Always returns an empty string without touching the coordinator.
     */
    @Deprecated(
        "this method is deprecated <br/>\n           AIQUA no longer supports Google Analytics related APIs",
        replaceWith = ReplaceWith("\"\"")
    )
    fun getTrackerId(): String {
        return ""
    }

    /**
     * Hands the string to coordinator.setPushToken; no message parsing happens in this method.
     */
    fun handleRemoteMessagePayload(messageString: String) {
        coordinator.setPushToken(messageString)
    }

    /**
     * Same as the three-argument CompletionHandler form plus a productId, routed to
     * getRecommendations instead of getRecommendationsAsync.
     */
    @Throws(JSONException::class)
    fun getRecommendationWithScenarioId(scenarioId: String?, productId: String?, queryParameters: JSONObject?, completion: CompletionHandler) {
        coordinator.getRecommendations(scenarioId, productId, queryParameters, completion)
    }

    fun displayInAppCampaign(activity: Activity, campaign: JSONObject) {
        coordinator.fetchInAppCampaign(activity, campaign)
    }

    /**
     * Hides by calling coordinator.onActivityPaused for the activity; setInAppCurrActivity below
     * uses onActivityResumed as its counterpart.
     */
    fun hideInApp(activity: Activity) {
        coordinator.onActivityPaused(activity)
    }

    fun hideInAppCampaigns() {
        coordinator.hideInAppCampaigns()
    }

    /**
     * Returns the scenario synchronously, unlike the callback-based recommendation methods.
     */
    fun getRecommendation(scenarioId: String): RecommendationScenario {
        return coordinator.getScenario(scenarioId)
    }

    /**
     * Returns the coordinator's Boolean for the Firebase message unchanged.
     */
    fun handleRemoteMessage(message: RemoteMessage): Boolean {
        return coordinator.handleRemoteMessage(message)
    }

    fun logRecommendationClicked(scenarioId: String, modelId: Long, productId: String, recommendationId: String) {
        coordinator.logRecommendationClicked(scenarioId, modelId, productId, recommendationId)

    }

    /**
     * Replaces the deprecated renewUserId, calling reinitialize rather than restart.
     */
    fun renewMinevelId() {
        coordinator.reinitialize()
    }

    companion object : StaticAPI, InternalStaticAPI {

        @Volatile
        private var qg : QG? = null

        /**
         * Runs once when the companion is initialized, adding a ShareLogger before any static
         * function body executes.
         */
        init {
            MinevelLogger.Loggers.addLogger(MinevelLogger.ShareLogger())
        }


        /**
         * Without senderId, null goes to Coordinator.initialize; the next overload supplies a
         * senderId.
         */
        @JvmStatic
        fun initializeSdk(application: Application, appId: String) {
            Coordinator.initialize(application, appId, null)
        }

        @JvmStatic
        fun initializeSdk(application: Application, appId: String, senderId: String) {
            Coordinator.initialize(application, appId, senderId)
        }

        @JvmStatic
        fun initializeSdkForHybrid(context: Context, sdkType: String, sdkVersion: String, appId: String) {
            Coordinator.initializeWithDeviceInfo(context, sdkType, sdkVersion, appId, null)
        }

        @JvmStatic
        fun initializeSdkForHybrid(context: Context, sdkType: String, sdkVersion: String, appId: String, senderId: String) {
            Coordinator.initializeWithDeviceInfo(context, sdkType, sdkVersion, appId, senderId)
        }

        @JvmStatic
        fun initializeInApp(application: Application) {
            Coordinator.onApplicationCreate(application)
        }

        /**
         * Always passes implicit = true to the two-argument getInstance.
         */
        @JvmStatic
        fun getInstance(context: Context): QG {
            return getInstance(context, true)
        }

        /**
         * Despite its name, this only calls Coordinator.syncSettings with the context.
         */
        @JvmStatic
        fun logFcmId(context: Context) {
            Coordinator.syncSettings(context)
        }

        @JvmStatic
        fun setInAppCurrActivity(currActivity: Activity) {
            Coordinator.onActivityResumed(currActivity)
        }

        @JvmStatic
        fun updateInboxRecordLimit(limit: Int) {
            Coordinator.setRecordLimit(limit)
        }

        @JvmStatic
        fun fetchInboxMessages(context: Context, fetchCallback: AiqInbox.FetchCallback) {
            Coordinator.fetchInboxMessages(context, fetchCallback)
        }

        /**
         * The three flags choose which inbox states to include; the array comes straight from
         * Coordinator.getInboxes.
         */
        @JvmStatic
        fun getInboxes(getUnread: Boolean, getRead: Boolean, getDeleted: Boolean): Array<AiqInbox> {
            return Coordinator.getInboxes(getUnread, getRead, getDeleted)
        }


        // Double-checked creation; the shared instance is published after the remote config fetch
        fun getInstance(context: Context, implicit: Boolean): QG {
            // Reads the field once into a local, so when an instance exists the fast path returns
            // without taking the lock.
            var instance = qg
            if (instance == null) {
                synchronized(this) {
                    // Reads the field again under the lock, since another thread may have created
                    // the instance between the first check and acquiring the lock.
                    instance = qg
                    if (instance == null) {
                        // Passes the application context rather than the caller's, so
                        // Coordinator.getInstance gets the same context whichever component calls
                        // first.
                        val created = QG(context.applicationContext)
                        // If fetchRemoteConfig throws, qg stays null and the next getInstance call
                        // tries the whole creation again.
                        created.coordinator.fetchRemoteConfig(implicit)
                        qg = created
                        instance = created
                    }
                }
            }
            // Non-null here because either the fast path saw a set qg or the locked block assigned
            // it.
            return instance!!
        }

        /**
         * This static variant calls Coordinator.refresh with a context, unlike the instance
         * renewUserId, which calls restart.
         */
        @Deprecated("this method is deprecated <br/>\n              use {@link #renewMinevelId()} instead")
        @JvmStatic
        fun renewUserId(context: Context){
            Coordinator.refresh(context)
        }


        /**
         * Takes a String, while the suggested replacement isMinevelPush takes Any and needs a QG
         * instance.
         */
        @Deprecated(message = "This method is deprecated", replaceWith = ReplaceWith("QG.getInstance(context).isMinevelPush()", "com.syleza.sdk.QG"))
        @JvmStatic
        fun isQGMessage(message: String): Boolean{
            return Coordinator.isQgSource(message)
        }

        /**
         * Forwards the coordinator's debug-build check; there is no instance state involved.
         */
        fun isDebugBuild(): Boolean{
            return Coordinator.isDebugBuild()
        }

    }

}
