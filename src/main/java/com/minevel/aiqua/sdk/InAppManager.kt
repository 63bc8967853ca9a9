/*
 * Keeps in-app campaigns from a server response, picks the first one that fits a logged event, and
 * shows it as a view laid over the current activity's content. updateCampaigns sends type 4
 * entries to the inbox store and passes the rest to loadCampaigns, which merges them with display
 * state saved in preferences, caches their images and persists the result. matchAndDisplay runs
 * findMatchingCampaign's gates: time window, show caps, event condition, interval, frequency cycle
 * and precondition. It then posts a timer to the main thread that shows the winner after its
 * delay. As activity lifecycle callbacks, the manager tracks the current activity through a weak
 * reference and re-shows an attached campaign on each resume; getOrCreate makes one shared
 * instance.
 */
package com.minevel.aiqua.sdk

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.FrameLayout
import com.minevel.aiqua.sdk.db.logged_event.LoggedEventDbAdapter
import com.minevel.aiqua.sdk.inapp.ConditionMatcher
import com.minevel.aiqua.sdk.inapp.logEvent
import com.minevel.aiqua.sdk.inapp.model.BadgeConfig
import com.minevel.aiqua.sdk.inapp.model.Campaign
import com.minevel.aiqua.sdk.inapp.model.InAppCampaign
import com.minevel.aiqua.sdk.inapp.model.CampaignPayload
import com.minevel.aiqua.sdk.inapp.model.WhenCondition
import com.minevel.aiqua.sdk.inapp.precondition.PreconditionMatcher
import com.minevel.aiqua.sdk.repo.AppPreferences
import com.minevel.common.MinevelLogger
import com.syleza.sdk.AiqInbox
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.Calendar
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener

/**
 * Only loadCampaigns is synchronized; every other member reads and writes the campaign maps, view
 * and timer without taking a lock.
 */
class InAppManager(
    private val application: Application,
    private val dbAdapter: LoggedEventDbAdapter,
    private val preferenceRepository: AppPreferences
) : Application.ActivityLifecycleCallbacks {

    /**
     * Set by attachView and read on each resume to re-show the campaign. removeInAppView clears it
     * only when the view still has a parent.
     */
    private var inAppView: InAppView? = null
    /**
     * Weak, so holding it does not keep a finished activity alive. Both onActivityStarted and
     * onActivityResumed replace it.
     */
    private var currentActivity: WeakReference<Activity>? = null
    /**
     * Keyed by the notificationId as a string, in payload insertion order, so findMatchingCampaign
     * returns the first eligible campaign in that order. It is null until loadCampaigns runs and
     * again after clearCampaigns.
     */
    private var campaigns: LinkedHashMap<String, InAppCampaign>? = null
    /**
     * Saved campaigns parsed from preferences. It is only filled while loadCampaigns merges and is
     * set back to null at the end of a successful load.
     */
    private var historyCampaigns: LinkedHashMap<String, InAppCampaign>? = null
    /**
     * Simple class name of the last activity that was paused, started or resumed.
     * onActivityStopped compares it against the stopped activity.
     */
    private var activityName: String? = null
    /**
     * The pending delayed show started for the last match. matchAndDisplay cancels it before
     * posting a replacement.
     */
    private var dismissTimer: CountDownTimer? = null
    /**
     * Canonical class names added by hideInApp and checked by isActivityShowable. Nothing in this
     * class removes entries.
     */
    private val hiddenActivities: MutableSet<String> = LinkedHashSet()

    companion object {

        // Volatile so the unlocked read in getOrCreate sees an instance that another thread
        // published inside the lock.
        @Volatile
        private var instance: InAppManager? = null

        @JvmStatic
        fun getOrCreate(application: Application): InAppManager {
            // The first read skips the lock once an instance exists; the second read inside the
            // lock stops a waiting thread from creating another one.
            return instance ?: synchronized(this) {
                val dbAdapter = LoggedEventDbAdapter.getInstance(application)
                val preferenceRepository = AppPreferences(application)

                // The return here leaves getOrCreate itself, handing back the new manager after it
                // is stored and registered. Registration is what starts the lifecycle callbacks
                // below.
                val inst = instance ?: return InAppManager(application, dbAdapter, preferenceRepository).apply {
                    instance = this
                    application.registerActivityLifecycleCallbacks(this)
                }
                // Reached only when another thread stored an instance while this one waited for
                // the lock.
                inst
            }
        }

        // Counts down delayMs in one-second ticks and, on finish, shows the campaign with
        // forceShow true, which records a display and logs it. For example, delaySeconds 5 becomes
        // 5000 ms. CountDownTimer needs a Looper thread, so matchAndDisplay creates it through the
        // main handler.
        private fun startDismissTimer(manager: InAppManager, delayMs: Int, campaign: InAppCampaign) {
            manager.dismissTimer = object : CountDownTimer(delayMs.toLong(), 1000) {
                // Ticks are ignored; only the finish matters.
                override fun onTick(millisUntilFinished: Long) {}

                override fun onFinish() {
                    // The activity is read when the timer finishes, not when the match happened.
                    // If the user navigated meanwhile, the campaign goes over whichever activity
                    // is current then, or nowhere if it was collected or is hidden.
                    manager.currentActivity?.get()?.let { activity ->
                        if (manager.isActivityShowable(activity)) {
                            manager.displayCampaign(activity, campaign, true)
                        }
                    }
                }
            }.start()
        }

        private fun closeCampaignByIdStatic(manager: InAppManager, id: Long) {
            manager.closeCampaignById(id)
        }

        // forceShow false re-attaches the view without recording a display or logging an event.
        private fun showCampaignOnUi(manager: InAppManager, activity: Activity, campaign: InAppCampaign) {
            manager.displayCampaign(activity, campaign, false)
        }
    }

    /**
     * Rebuilds campaigns from the non-inbox list. Each incoming campaign either inherits the saved
     * display state or is dropped, via mergeCampaign, when the saved copy is newer.
     */
    @Synchronized
    private fun loadCampaigns(campaignList: List<Campaign>) {
        try {
            // Must run before the loop so historyCampaigns is filled; the previous load left it
            // null.
            loadFromPreferences()
            // Replaces the whole map, so campaigns missing from the new list disappear from memory
            // and, through the save in removeExpiredCampaigns, from storage.
            campaigns = LinkedHashMap()

            for (campaign in campaignList) {
                var inApp: InAppCampaign? = campaign.inApp
                val id = campaign.inApp.notificationId.toString()
                val historyCampaigns1 = historyCampaigns

                // When no history could be parsed, the incoming campaign is taken as is with no
                // merge.
                if (historyCampaigns1 != null) {
                    val existing = historyCampaigns1[id]
                    inApp = if (existing != null) {
                        mergeCampaign(campaign.inApp, existing)
                    } else {
                        campaign.inApp
                    }
                    // A null from mergeCampaign means the stored copy is newer. The campaign is
                    // then skipped entirely: no event, no image cache, no map entry.
                    if (inApp == null) continue
                }

                inApp?.let {
                    // The received event carries the notification id and message number of the
                    // incoming campaign.
                    if (it.sendReceivedEvent) {
                        JSONObject().apply {
                            put("notificationId", campaign.inApp.notificationId)
                            put("messageNo", it.messageNo)
                        }.also { params ->
                            Coordinator.getInstance(application).logEventWithParams("qg_inapp_received", params)
                        }
                    }
                    // Converts dp to px with the display density; for example, 16 dp at density
                    // 2.0 gives 32 px. For zero or negative values, marginPx is left as the
                    // campaign already held it.
                    if (it.marginDp > 0) {
                        it.marginPx = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            it.marginDp,
                            application.resources.displayMetrics
                        )
                    }

                    // An IOException here jumps to the catch below and ends the whole load. The
                    // remaining campaigns are not added, expired ones are not pruned or saved, and
                    // historyCampaigns stays set.
                    cacheCampaignImages(it)
                    campaigns?.put(id, it)
                }
            }

            // Prunes ended campaigns and then persists the rebuilt map.
            removeExpiredCampaigns()
            historyCampaigns = null
        } catch (e: IOException) {
            MinevelLogger.e("FetchingResourcesException - $e")
        }
    }

    /**
     * Array form: each element carries its own notificationId, which becomes the key. A failure
     * stops mid-array, leaving the entries parsed so far in historyCampaigns.
     */
    private fun loadHistoryFromArray(jsonArray: JSONArray) {
        try {
            historyCampaigns = LinkedHashMap()
            for (i in 0 until jsonArray.length()) {
                val campaignObj = jsonArray.getJSONObject(i)
                val inApp = InAppCampaign.FACTORY.fromJson(campaignObj)
                val id = campaignObj.getLong("notificationId").toString()
                historyCampaigns?.put(id, inApp)
            }
        } catch (t: Throwable) {
            MinevelLogger.e(t, "Load history campaigns from JSONArray failed.")
            Coordinator.getInstance(application).logException(
                SdkUtils.wrapException(application, Exception("Load history campaigns from JSONObject failed.", t))
            )
        }
    }

    /**
     * Object form: each key is already the campaign id and maps to the campaign JSON.
     */
    private fun loadHistoryFromObject(jsonObject: JSONObject) {
        try {
            historyCampaigns = LinkedHashMap()
            val keys = jsonObject.keys()
            while (keys.hasNext()) {
                val key = keys.next() as String
                val campaignObj = jsonObject.getJSONObject(key)
                val inAppCampaign = InAppCampaign.FACTORY.fromJson(campaignObj)
                historyCampaigns?.put(key, inAppCampaign)
            }
        } catch (t: Throwable) {
            MinevelLogger.e(t, "Load history campaigns from JSONObject failed.")
            Coordinator.getInstance(application).logException(
                SdkUtils.wrapException(application, Exception("Load history campaigns from JSONObject failed.", t))
            )
        }
    }

    // Drops the incoming campaign when the stored one has a newer message number,
    // otherwise carries the stored display state over to it.
    private fun mergeCampaign(qgInApp: InAppCampaign, local: InAppCampaign): InAppCampaign? {
        var out: InAppCampaign? = qgInApp
        if (local.messageNo > qgInApp.messageNo) {
            out = null
        } else {
            qgInApp.shown = local.shown
            qgInApp.displayHistory.clear()
            qgInApp.displayHistory.addAll(local.displayHistory)
            qgInApp.closePermanent = local.closePermanent
        }

        return out
    }

    /**
     * Walks campaigns in insertion order and returns the first one that clears every gate in turn.
     * It returns null when the map is null or nothing qualifies. Each gate that fails only logs
     * and moves on to the next campaign.
     */
    private fun findMatchingCampaign(eventName: String, eventParams: JSONObject?): InAppCampaign? {
        MinevelLogger.d("getMatchingCampaign called")
        val tempCampaigns: LinkedHashMap<String, InAppCampaign> = campaigns ?: return null

        for (campaign in tempCampaigns.values) {
            MinevelLogger.d("getMatchingCampaign: campaign $campaign")
            val startTime = campaign.startTime
            val endTime = campaign.endTime
            // Both window ends are inclusive.
            if (startTime <= SdkUtils.now() && endTime >= SdkUtils.now()) {
                val showOnce = campaign.showOnce
                val shown = campaign.shown
                if (showOnce && shown) {
                    MinevelLogger.d("getMatchingCampaign: showOnce && shown")
                } else if (campaign.closePermanent) {
                    MinevelLogger.d("getMatchingCampaign: closePermanent")
                } else {
                    val maxNumTimesToShow = campaign.maxNumTimesToShow
                    val displayHistory: List<Long> = campaign.displayHistory
                    val numTimesShown = displayHistory.size
                    // maxNumTimesToShow -1 means no total cap. For example, a cap of 3 with 3
                    // recorded displays is rejected here.
                    if (maxNumTimesToShow == -1 || maxNumTimesToShow > numTimesShown) {
                        if (!matchesCondition(eventName, campaign.whenCondition, eventParams)) {
                            MinevelLogger.d("getMatchingCampaign: condition not matching")
                        } else {
                            val cycleDays = campaign.cycleDays
                            // Minutes to milliseconds; for example, 30 gives 1,800,000.
                            val msgInterval = campaign.msgIntervalMinutes * 60 * 1000
                            val currTime = System.currentTimeMillis()
                            val historyLength = displayHistory.size
                            // A campaign never shown needs only its precondition.
                            if (historyLength == 0) {
                                MinevelLogger.d("getMatchingCampaign: displayHistory is empty")
                                if (checkPrecondition(campaign)) return campaign
                            } else {
                                // recordDisplay appends, so the last entry is the most recent
                                // display.
                                val lastDisplayTimeStamp = displayHistory[historyLength - 1]
                                MinevelLogger.d("getMatchingCampaign: currTime == $currTime")
                                MinevelLogger.d("getMatchingCampaign: lastDisplayTimeStamp == $lastDisplayTimeStamp")
                                MinevelLogger.d("getMatchingCampaign: msgInterval == $msgInterval")
                                if (currTime - lastDisplayTimeStamp < msgInterval) {
                                    MinevelLogger.d("getMatchingCampaign: currTime - lastDisplayTimeStamp < msgInterval")
                                } else {
                                    val freq = campaign.frequency
                                    // Frequency 0 means no per-cycle cap, so only the interval and
                                    // total cap apply.
                                    if (freq == 0) {
                                        MinevelLogger.d("getMatchingCampaign: MATCH (total cap) !!!")
                                        if (checkPrecondition(campaign)) return campaign
                                    } else if (historyLength < freq) {
                                        MinevelLogger.d("getMatchingCampaign: historyLength < frequency")
                                        if (checkPrecondition(campaign)) return campaign
                                    } else {
                                        // Takes the display freq places from the end. For example,
                                        // freq 2 and history [t1, t2, t3] picks t2. If fewer than
                                        // cycleDays days have passed since t2's day began, two
                                        // displays already fall in the cycle and the campaign
                                        // waits.
                                        val recordTimeStamp = displayHistory[historyLength - freq]
                                        val currCalendar = Calendar.getInstance()
                                        currCalendar.timeInMillis = currTime
                                        val recordCalendar = Calendar.getInstance()
                                        recordCalendar.timeInMillis = recordTimeStamp
                                        if (daysBetween(recordTimeStamp, currTime) < cycleDays) {
                                            MinevelLogger.d("getMatchingCampaign: currTime == $currTime recordTimeStamp == $recordTimeStamp cycle == $cycleDays")
                                        } else {
                                            MinevelLogger.d("getMatchingCampaign: MATCH !!!")
                                            if (checkPrecondition(campaign)) return campaign
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        MinevelLogger.d("getMatchingCampaign: maxNumTimesToShow != -1 && maxNumTimesToShow <= numTimesShown")
                    }
                }
            } else {
                MinevelLogger.d("getMatchingCampaign: current time < startTime or current time > endTime")
            }
        }
        return null
    }

    /**
     * A campaign without a precondition always passes. Otherwise the events logged within the
     * precondition's time range are read from the database and judged by PreconditionMatcher. For
     * example, a one-day range gives since = now − 86,400,000 ms.
     */
    private fun checkPrecondition(campaign: InAppCampaign): Boolean {
        val pre = campaign.precondition ?: return true
        val now = System.currentTimeMillis()
        val rangeMs = pre.timeRange.toMillis()
        val since = now - rangeMs
        val events = dbAdapter.getEventsSince(since)
        val matcher = ConditionMatcher()
        val precondMatch = PreconditionMatcher(pre, matcher)

        val eventList = events
        val match = precondMatch.matches(eventList)

        if (match) {
            MinevelLogger.d("getMatchingCampaign: precondition fulfilled.")
        } else {
            MinevelLogger.d("getMatchingCampaign: precondition not fulfilled.")
        }
        return match
    }

    /**
     * Deletes campaigns whose endTime is before now and saves the map. When campaigns is null, it
     * neither prunes nor saves.
     */
    private fun removeExpiredCampaigns() {
        val iterator: MutableIterator<Map.Entry<String?, InAppCampaign?>>? =
            if (campaigns != null) {
                campaigns!!.entries.iterator()
            } else {
                null
            }

        // Removing through the iterator lets entries go mid-loop without a
        // ConcurrentModificationException.
        while (iterator?.hasNext() == true) {
            val entry: Map.Entry<String?, InAppCampaign?> = iterator.next()
            val campaign: InAppCampaign? = entry.value
            if (campaign?.endTime!! < SdkUtils.now()) {
                iterator.remove()
            }
        }

        if (iterator != null) {
            saveCampaigns()
        }
    }

    /**
     * The appended timestamp is what findMatchingCampaign later reads for the interval and cycle
     * checks. The whole map is then persisted.
     */
    private fun recordDisplay(campaign: InAppCampaign) {
        val id = campaign.notificationId
        campaign.displayHistory.add(System.currentTimeMillis())
        campaign.shown = true
        SdkUtils.recordLastNotificationId(application, campaign.notificationId)
        if (campaigns != null) {
            campaigns!![id.toString()] = campaign
        }
        saveCampaigns()
    }

    /**
     * Reads the saved campaign string, treating an empty one as an empty array, which yields an
     * empty history map. JSONTokener only peeks at the top-level type. A value that is neither an
     * object nor an array leaves historyCampaigns null.
     */
    private fun loadFromPreferences() {
        var identifier = preferenceRepository.campaignIdentifier
        if (identifier.isEmpty()) identifier = "[]"
        try {
            val json = JSONTokener(identifier).nextValue()
            if (json is JSONObject) {
                loadHistoryFromObject(JSONObject(identifier))
            } else if (json is JSONArray) {
                loadHistoryFromArray(JSONArray(identifier))
            }
        } catch (t: Throwable) {
            MinevelLogger.e(t, "Parse JSONString failed.")
        }
    }

    /**
     * Writes every campaign as one JSON array under the campaignIdentifier key. With campaigns
     * null, it writes an empty array.
     */
    private fun saveCampaigns() {
        if (campaigns == null) MinevelLogger.d("`campaigns` are null")
        try {
            val arr = JSONArray()

            val jsonArray = campaigns

            if (jsonArray != null) {
                val entry: MutableIterator<Map.Entry<String, InAppCampaign>> =
                    jsonArray.entries.iterator()
                while (entry.hasNext()) {
                    val inApp: InAppCampaign? = entry.next().value
                    // A null map value would throw here and be caught below, leaving the stored
                    // string unchanged.
                    arr.put(inApp!!.toJson())
                }
            }

            SdkUtils.putString("campaignIdentifier", arr.toString(), application)
        } catch (t: Throwable) {
            MinevelLogger.e(t, "Exception in updateCampaigns")
            Coordinator.getInstance(application).logException(SdkUtils.wrapException(application, Exception("Exception in updateCampaigns", t)))
        }
    }

    /**
     * The event name must match exactly. A blank operator or an empty condition list then accepts
     * any parameters; otherwise parameters are required. The operator is compared
     * case-insensitively: "and" needs every condition, "or" needs one, and any other operator
     * passes. For example, "OR" over [a, b] with only b matching returns true.
     */
    private fun matchesCondition(
        eventName: String,
        whenCond: WhenCondition,
        eventParams: JSONObject?
    ): Boolean {
        val conditionEventName = whenCond.eventName
        if (conditionEventName != eventName) return false

        val operator = whenCond.operator.lowercase()
        if (operator.isBlank()) return true
        // The return inside ifEmpty exits matchesCondition with true, not just the lambda.
        val conditionList = whenCond.conditions.ifEmpty { return true }

        if (eventParams == null) {
            // Conditions exist but there is nothing to test them against, so the miss is logged as
            // its own event.
            Coordinator.getInstance(application).logEvent("inapp_param_missing")
            return false
        }

        val matcher = ConditionMatcher()

        val andResult = when (operator) {
            "and" -> {
                conditionList.indices.all { i -> matcher.matches(conditionList[i], eventParams) }
            }

            "or" -> {
                conditionList.indices.any { i -> matcher.matches(conditionList[i], eventParams) }
            }

            else -> true
        }

        return andResult
    }

    /**
     * Counts whole 24-hour periods from local midnight of the start day to the end, rounding down.
     * For example, a start at 23:00 and an end at 01:00 the next day gives 25 hours, so 1. The
     * result is negative when the end falls before that midnight.
     */
    fun daysBetween(startMillis: Long, endMillis: Long): Int {
        val cal = Calendar.getInstance().apply {
            timeInMillis = startMillis
            set(get(Calendar.YEAR), get(Calendar.MONTH), get(Calendar.DAY_OF_MONTH), 0, 0, 0)
        }
        val diffMillis = endMillis - cal.timeInMillis

        return Math.floor(diffMillis.toDouble() / (1000 * 60 * 60 * 24)).toInt()
    }

    /**
     * Adds the view to the activity's content frame. A missing content view throws, and
     * displayCampaign catches it.
     */
    private fun attachView(activity: Activity, v: InAppView) {
        inAppView = v
        activity.window.decorView.findViewById<ViewGroup>(android.R.id.content)!!.addView(v)
    }

    /**
     * Activities without a canonical name, such as anonymous classes, never show campaigns.
     */
    private fun isActivityShowable(activity: Activity): Boolean {
        val key = activity.javaClass.canonicalName ?: return false
        MinevelLogger.d("hideShowInApp: $key ${!hiddenActivities.contains(key)}")
        return !hiddenActivities.contains(key)
    }

    /**
     * A null activity is ignored, and adding a name twice has no effect because the set keeps one
     * copy.
     */
    fun hideInApp(activity: Activity?) {
        activity?.javaClass?.canonicalName?.let {
            MinevelLogger.d("hideShowInApp: $it")
            hiddenActivities.add(it)
        }
    }

    /**
     * A permanent close makes findMatchingCampaign skip the campaign from now on and is persisted.
     * An unknown id changes nothing.
     */
    private fun closeCampaignById(notificationId: Long) {
        val campaignMap = campaigns
        if (campaignMap != null) {
            val campaign = campaignMap[notificationId.toString()]
            if (campaign != null) {
                campaign.closePermanent = true
                saveCampaigns()
            }
        }
    }

    /**
     * forceShow true is a fresh display from the timer: it is skipped if this campaign's view is
     * already attached, and otherwise it auto-expands, records the display and logs an event.
     * forceShow false is a re-show on resume and does none of these.
     */
    fun displayCampaign(activity: Activity, campaign: InAppCampaign, forceShow: Boolean) {
        try {
            if (inAppView != null && inAppView!!.campaign != null &&
                forceShow && inAppView!!.campaign!!.notificationId == campaign.notificationId) {
                return
            }

            // The view gets campaign.clone(), while recordDisplay below updates the campaign
            // object passed in.
            val copy: InAppCampaign = campaign.clone()
            val v = InAppView(activity, copy, object : InAppView.InAppViewListener {
                override fun onRemoved() = removeInAppView()
                override fun onClose(notificationId: Long) = closeCampaignByIdStatic(this@InAppManager, notificationId)
            })
            v.setAutoExpand(forceShow)
            val campaignType = campaign.type
            // Only positive types are attached here; a type 0 view is built but not added, though
            // a forced show still records and logs it.
            if (campaignType > 0) {
                val params = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
                v.layoutParams = params
                // Detaches the earlier view so the content frame holds the new one in its place.
                removeInAppView()
                attachView(activity, v)
            }
            if (forceShow) {
                recordDisplay(campaign)
                val event = if (campaignType == 0) "aiq_cg_received" else "qg_inapp_displayed"
                logEvent(activity, event, campaign.notificationId)
            }
        } catch (t: Throwable) {
            MinevelLogger.e(t, "Exception in displaying campaign.")
            Coordinator.getInstance(application).logException(
                SdkUtils.wrapException(activity, Exception("Exception in displaying campaign.", t)))
        }
    }

    /**
     * Type 0 campaigns cache nothing. Others download resourceUrl, plus each hero, body or actions
     * background whose type is "Image", ignoring case, into the qginapp folder. An IOException
     * propagates and ends loadCampaigns.
     */
    @Throws(IOException::class)
    fun cacheCampaignImages(campaign: InAppCampaign) {
        if (campaign.type == 0) return

        downloadFile(application, campaign.resourceUrl, "qginapp")

        campaign.creative?.let { card ->
            card.fbPushCard
                ?.let { fc ->
                    if (fc.hero?.background != null) {
                        if ("Image".equals(fc.hero?.background?.type, ignoreCase = true))
                            downloadFile(application, fc.hero?.background?.url, "qginapp")
                    }
                    if (fc.body?.background != null) {
                        if ("Image".equals(fc.body?.background?.type, ignoreCase = true))
                            downloadFile(application, fc.body?.background?.url, "qginapp")
                    }
                    if (fc.actions?.background != null) {
                        if ("Image".equals(fc.actions?.background?.type, ignoreCase = true))
                            downloadFile(application, fc.actions?.background?.url, "qginapp")
                    }
                }
        }
    }

    /**
     * Clears memory only; the stored string remains, so the next loadCampaigns merges against it
     * again.
     */
    fun clearCampaigns() {
        campaigns = null
        historyCampaigns = null
    }

    /**
     * Parses the JSON response and store the campaigns
     *
     * @param jsonObject Campaigns response
     */
    fun updateCampaigns(jsonObject: JSONObject) {
        // A response without an "inapp" object leaves everything unchanged.
        val inAppCampaignsJson: JSONObject? = jsonObject.optJSONObject("inapp")
        if (inAppCampaignsJson == null) return

        val inAppCampaigns: CampaignPayload = try {
            CampaignPayload.parse(inAppCampaignsJson)
        } catch (t: Throwable) {
            MinevelLogger.wtf(t, "Exception in updateCampaigns")
            Coordinator.getInstance(application).logException(
                SdkUtils.wrapException(application, Exception("Exception in updateCampaigns.", t)))
            return  // bail early if parse fails
        }

        val qgInboxCampaigns =
            ArrayList<Campaign>()
        val aiqInboxes = HashMap<String, AiqInbox>()

        for (campaign in inAppCampaigns.campaigns) {
            val inApp = campaign.inApp

            // Type 4 campaigns go to the inbox store and never reach the in-app matcher.
            if (inApp.type == 4) {
                // Only campaigns actually inserted count toward the limit, and a duplicate id
                // overwrites without growing the map.
                if (aiqInboxes.size < AiqInbox.recordLimit) {
                    val now = System.currentTimeMillis()
                    // Seconds to milliseconds before the wall-clock compare; for example, 100
                    // becomes 100,000. The start is inclusive and the end exclusive.
                    val start = inApp.startTime * 1000
                    val end = inApp.endTime * 1000
                    if (now >= start && System.currentTimeMillis() < end) {
                        val id = inApp.notificationId.toString()
                        val aiqInbox = AiqInbox.getAiqInbox(inApp)
                        aiqInboxes.put(id, aiqInbox)
                    }
                }
            } else {
                qgInboxCampaigns.add(campaign)
            }
        }
        // Runs even for an empty list, which empties campaigns and saves an empty array.
        loadCampaigns(qgInboxCampaigns)
        AiqInbox.updateInboxes(application, aiqInboxes)
    }

    /**
     * Returns true once a campaign matched and some activity has been seen. The show itself
     * happens later on the main thread and can still be skipped there. Returns false on no match,
     * no activity yet, or an exception.
     */
    fun matchAndDisplay(eventName: String, eventParams: JSONObject?): Boolean {
        try {
            val match = findMatchingCampaign(eventName, eventParams)
            MinevelLogger.d("campaigns matched: $match")

            if (currentActivity == null || match == null)
                return false

            val delayMs = match.delaySeconds * 1000
            // Cancels a delayed show still counting down, so the newer match replaces it.
            dismissTimer?.cancel()
            val mainHandler = Handler(Looper.getMainLooper())
            val task = Runnable { startDismissTimer(this@InAppManager, delayMs, match) }
            // Posting to the main looper builds the timer there, so its onFinish and the view work
            // run on the main thread whatever thread calls this.
            mainHandler.post(task)
            return true
        } catch (ex: Exception) {
            MinevelLogger.e("Match and display inApp exception - $ex")
            return false
        }
    }

    /**
     * Lets a caller pass an activity these callbacks did not see, so currentActivity and the
     * resume re-show apply to it.
     */
    fun replayLifecycle(activity: Activity?) {
        if (activity != null) {
            onActivityCreated(activity, null)
            onActivityStarted(activity)
            onActivityResumed(activity)
        }
    }

    /**
     * The reference is cleared only when the view had a parent; a detached view stays referenced.
     */
    fun removeInAppView() {
        inAppView?.let {
            val parent = it.parent
            if (parent != null) {
                (parent as ViewGroup).removeView(it)
                inAppView = null
            }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        MinevelLogger.d("activity created - ${activity::class.java.simpleName}")
    }

    override fun onActivityDestroyed(activity: Activity) {
        MinevelLogger.d("activity destroyed - ${activity::class.java.simpleName}")
    }

    /**
     * Recording the name on pause too lets onActivityStopped tell whether any later activity has
     * appeared since.
     */
    override fun onActivityPaused(activity: Activity) {
        activityName = activity::class.java.simpleName
        MinevelLogger.d("activity paused - ${activity::class.java.simpleName}")
    }

    /**
     * Re-shows the attached campaign over the resumed activity unless that activity is hidden. The
     * top margin and badge come from the first of banner, layout or corner that exists, and the
     * expand state from the view. No display is recorded because forceShow is false.
     */
    override fun onActivityResumed(activity: Activity) {
        activityName = activity::class.java.simpleName
        currentActivity = WeakReference(activity)

        val v = inAppView
        if (v != null && isActivityShowable(activity) && v.campaign != null) {
            var marginTop = 0
            var badgeCfg: BadgeConfig? = null

            val banner = v.banner
            if (banner != null) {
                marginTop = banner.topMargin
                badgeCfg = banner.campaign.badgeConfig
            } else {
                val layout = v.layout
                if (layout != null) {
                    marginTop = layout.topMargin
                    badgeCfg = layout.badge!!.campaign.badgeConfig
                } else {
                    val corner = v.corner
                    if (corner != null) {
                        marginTop = corner.topMargin
                        badgeCfg = corner.badge!!.campaign.badgeConfig
                    }
                }
            }
            // apply changes the view's own campaign object in place and passes that same object to
            // the re-show.
            val doShow = v.campaign!!.apply {
                topMargin = marginTop
                if (badgeCfg != null) badgeConfig = badgeCfg
                expandStatus = v.expandStatus
            }
            // The re-show must build and attach views on the UI thread.
            activity.runOnUiThread {
                showCampaignOnUi(this@InAppManager, activity, doShow)
            }
        }

        MinevelLogger.d("activity resumed - ${activity::class.java.simpleName}")
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityStarted(activity: Activity) {
        activityName = activity::class.java.simpleName
        currentActivity = WeakReference(activity)
        MinevelLogger.d("activity started - ${activity::class.java.simpleName}")
    }

    /**
     * Sends the first-exit push once. It runs only when the stopped activity's name equals the
     * last recorded one and the first-launch flag is set. Leaving the app from A records A on
     * pause, so A's stop matches; moving from A to B records B before A stops, so it does not.
     */
    override fun onActivityStopped(activity: Activity) {
        try {
            val firstAppLaunch = preferenceRepository.firstAppLaunch
            MinevelLogger.d("activity stopped - ${activity::class.java.simpleName}")
            MinevelLogger.d("activity name: $activityName")
            MinevelLogger.d("First app launch: $firstAppLaunch")

            if (activityName != activity::class.java.simpleName || !firstAppLaunch) return
            // The flag is cleared before the message check, so later exits never retry, even when
            // no message is stored.
            preferenceRepository.firstAppLaunch = false
            val message = preferenceRepository.firstExitPush
            if (message.isNullOrEmpty()) return
            MinevelLogger.d("message: $message")

            // The current activity serves as context. If it was already collected, nothing is
            // enqueued and the flag stays cleared.
            currentActivity?.get()?.let { lastActivity ->
                val work = Intent(lastActivity, NotificationJobIntentService::class.java)
                work.action = "QG"
                val b = Bundle()
                b.putString("message", message)
                work.putExtras(b)
                NotificationJobIntentService.enqueueWork(lastActivity, work)
                MinevelLogger.d("enqueued the first exit push")
            }
        } catch (ex: Exception) {
            MinevelLogger.e("Exception: $ex")
        }
    }
}
