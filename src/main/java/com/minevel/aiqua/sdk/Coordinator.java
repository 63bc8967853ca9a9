/*
 * Serves as the central hub of the SDK. Static entry points store the app and sender ids, create
 * one shared instance and fetch remote configuration. After that, events, user attributes, push
 * payloads, deep links, inbox actions and recommendation requests all pass through instance
 * methods. Tracked events funnel into trackEventInternal, which adds notification attribution ids,
 * hands the record to the DataCollector, stores it in the logged-event database and lets the
 * in-app manager match campaigns. State is shared through static fields, SharedPreferences and
 * AppPreferences, and the Context is held weakly, so most methods quietly return a default once it
 * has been collected.
 */
package com.minevel.aiqua.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.util.Log;
import android.util.Pair;
import android.webkit.WebView;

import com.minevel.aiqua.api.RecommendationScenario;
import com.minevel.aiqua.geofence.GeofenceChecker;
import com.minevel.aiqua.geofence.GeofenceManager;
import com.minevel.aiqua.recommendation.RecommendationClient;
import com.minevel.aiqua.recommendation.RecommendationScenarioImpl;
import com.minevel.aiqua.recommendation.RecommendationService;
import com.minevel.aiqua.sdk.datacollection.DataCollector;
import com.minevel.aiqua.sdk.datatracking.DataTrackingConfigManager;
import com.minevel.aiqua.sdk.datatracking.DataTrackingConfigRepo;
import com.minevel.aiqua.sdk.datatracking.SharedPrefsDataTrackingRepo;
import com.minevel.aiqua.sdk.db.event_string.EventStringDbAdapter;
import com.minevel.aiqua.sdk.db.logged_event.LoggedEventDbAdapter;
import com.minevel.aiqua.sdk.inapp.model.InAppCampaign;
import com.minevel.aiqua.sdk.location.LocationProvider;
import com.minevel.aiqua.sdk.model.LoggedEvent;
import com.minevel.aiqua.sdk.notification.NotificationRegistry;
import com.minevel.aiqua.sdk.remoteconfig.RemoteConfig;
import com.minevel.aiqua.sdk.remoteconfig.RemoteConfigService;
import com.minevel.aiqua.sdk.repo.AppPreferences;
import com.minevel.common.ApplicationStateDetector;
import com.minevel.common.ApplicationStateDetector.AppState;
import com.minevel.common.Callback2;
import com.minevel.common.MinevelLogger;
import com.minevel.common.rest.RestApi2;
import com.minevel.common.rest.RestClient;
import com.google.firebase.messaging.RemoteMessage;
import com.syleza.sdk.AIQP;
import com.syleza.sdk.AiqInbox;
import com.syleza.sdk.Completion;
import com.syleza.sdk.CompletionHandler;
import com.syleza.sdk.DataTrackingConfig;

import java.lang.Thread.UncaughtExceptionHandler;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances come from getInstance or initializeSdk. Constructing one opens both event databases
 * and replaces the process-wide default uncaught exception handler, so every construction repeats
 * those side effects.
 */
public class Coordinator {

    public Coordinator(Context context) {
        // Every network call made by this instance, including the data collector, remote config
        // and recommendations, goes through this one RestClient.
        this(context, new RestClient());
    }

    private Coordinator(Context context, RestApi2 restClient) {
        // Held weakly so the instance does not pin the Context. Each method re-reads it and bails
        // out with a default value when it returns null.
        this.contextRef = new WeakReference<Context>(context);
        this.restClient = restClient;
        enabled = true;
        loggedEventStore = LoggedEventDbAdapter.getInstance(context);
        // The adapters are obtained as shared instances and opened here, before deleteExpired,
        // insertEvent or deleteAll can be called on them.
        loggedEventStore.open();
        eventStringStore = EventStringDbAdapter.getInstance(context);
        eventStringStore.open();
        // The collector shares the REST client and the event-string store opened just above, so
        // reinitialize can wipe that store and flush the collector together.
        dataCollector = new DataCollector(context, restClient, 5L, 15L, eventStringStore);
        // Assigned to a static field, so the latest constructed instance decides which repo
        // setDataTrackingConfig and getDataTrackingConfig use.
        dataTracking = new SharedPrefsDataTrackingRepo(context);
        ResourceDownloader.prepare(context);
        NotificationRegistry.getInstance(context).init();

        // Catch Java uncaught exceptions
        UncaughtExceptionHandler customUncaughtExceptionHandler = new RollbarUncaughtHandler(this.contextRef.get(), appId);
        Thread.setDefaultUncaughtExceptionHandler(customUncaughtExceptionHandler);
    }

    private Long getLastClickNotificationId() {
        // Click attribution uses the stored "clickAttributionWindow", falling back to 86400 when
        // that preference is absent.
        return getRecentNotificationId("lastClickNotification", "clickAttributionWindow", 86400);
    }

    private Long getLastNotificationId() {
        // View attribution uses the stored "attributionWindow", falling back to 3600 when that
        // preference is absent.
        return getRecentNotificationId("lastNotification", "attributionWindow", 3600);
    }

    /**
     * Reads a JSON object with "time" and "id" from the named preference and returns the id only
     * while the notification is still inside its window. It returns null when nothing is stored,
     * when the window has passed or when the JSON does not parse.
     */
    private Long getRecentNotificationId(String notificationPreference, String attributionWindowPreference, long defaultValue) {
        Context context = this.contextRef.get();
        if (context == null) {
            // Returns 0 rather than null here, unlike the empty-preference case below.
            return 0L;
        }
        SharedPreferences preferences = SdkUtils.getPrefs(context);
        String notificationString = preferences.getString(notificationPreference, "");
        if ("".equals(notificationString)) {
            return null;
        }

        // attribution windows
        try {
            long window = SdkUtils.getPrefs(context).getLong(attributionWindowPreference, defaultValue);
            JSONObject notificationObject = new JSONObject(notificationString);
            // A missing "time" counts as 0, which puts the notification outside any realistic
            // window.
            long timeReceived = notificationObject.optLong("time", 0);
            // Example: time 1000, now 4000 and window 3600 give 3000 < 3600, so the id is
            // returned. With now 5000 the difference is 4000, which is not below 3600, so the
            // result is null.
            if (SdkUtils.now() - timeReceived < window) {
                // optLong yields 0 when the stored object has no "id".
                return notificationObject.optLong("id");
            } else {
                return null;
            }
        } catch (JSONException e) {
            SdkUtils.log(LogLevel.DEBUG, "Coordinator", "JSONException in getting the notification id from preferences");
        }
        return null;
    }

    /**
     * Cleared whenever an event named notification_clicked (in any letter case) goes through
     * trackEventInternal.
     */
    static boolean notificationClicked;
    private final LoggedEventDbAdapter loggedEventStore;
    private final EventStringDbAdapter eventStringStore;
    /**
     * Created lazily by ensureRepository and shared by all instances. Any method that touches it
     * calls ensureRepository first, because it stays null until a non-null context arrives.
     */
    private static AppPreferences repository;
    /**
     * Set once by initInAppManager and never replaced afterwards. Methods that use it without a
     * null check rely on one of the static entry points having run first.
     */
    private static InAppManager inAppManager;
    public static String appId;
    static String senderId;

    private static DataTrackingConfigRepo dataTracking;

    public static void onApplicationCreate(Application application) {
        // Starts the state detector assuming the app is already in the foreground, whereas
        // initialize starts it assuming background.
        ApplicationStateDetector.start(application, AppState.FOREGROUND);
        initInAppManager(application);
    }

    public static void initialize(Application application, String appId, String senderId) {
        if (senderId == null) {
            // A null sender id is replaced so that the "senderId" preference is non-empty, which
            // fetchRemoteConfig requires before it will proceed.
            senderId = "YOUR_DEFAULT_SENDER_ID";
        }

        ApplicationStateDetector.start(application, AppState.BACKGROUND);
        initInAppManager(application);
        ensureRepository(application);
        // The SDK subtype and version are written before initializeSdk runs, so the remote-config
        // fetch it triggers sees them already stored.
        repository.setSdkSubType("android");
        repository.setSdkSubVersion(SdkUtils.getSdkVersion());

        initializeSdk(application.getApplicationContext(), appId, senderId);
    }

    public static boolean isLegacyMode() {
        return false;
    }

    public static boolean isDebugBuild() {
        Context context = instance == null ? null : instance.contextRef.get();
        // Reports true only when an instance exists, its context is still alive and the
        // application is flagged debuggable.
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    static boolean enabled = true;

    public static void fetchInboxMessages(Context context, final AiqInbox.FetchCallback callback) {

        AiqInbox.fetchInboxMessages(context, callback);
    }

    private static void initializeSdk(Context context, String appId, String senderId) {

        // The ids go both into static fields and into preferences. fetchRemoteConfig and
        // reinitialize later read them back from those places.
        Coordinator.appId = appId;
        Coordinator.senderId = senderId;
        SdkUtils.putString("appId", appId, context);
        SdkUtils.putString("senderId", senderId, context);

        // default
        SdkUtils.putBoolean("pushNotificationStorageEnabled", false, context);

        // Unlike getInstance, this path is not synchronized and keeps an existing instance as it
        // is, apart from the steps that follow.
        if (instance == null) {
            SdkUtils.log(LogLevel.DEBUG, "Coordinator", "Inside initializeSdk : qg object is null creating new object");
            instance = new Coordinator(context);
        } else {
            SdkUtils.log(LogLevel.DEBUG, "Coordinator", "Inside initializeSdk : qg object is not null");
        }
        // Expired logged events are pruned on every initialization, not only when a new instance
        // is created.
        instance.loggedEventStore.deleteExpired();

        // -1 marks a window that has never been stored. An explicitly stored value is kept, so
        // calling initialize again does not undo a custom window.
        if (SdkUtils.getLong(context, "attributionWindow", -1) == -1) {
            instance.setAttributionWindow(3600);
        }

        if (SdkUtils.getLong(context, "clickAttributionWindow", -1) == -1) {
            instance.setClickAttributionWindow(86400);
        }

        // Passes false so the user-details throttle is skipped and configuration is fetched on
        // every initialization.
        instance.fetchRemoteConfig(false);
    }

    public static void initializeWithDeviceInfo(Context context, String platform, String sdkVersion, String appId, String senderId) {
        if (senderId == null) {
            senderId = "YOUR_DEFAULT_SENDER_ID";
        }

        // Does the same as initialize but takes the platform and version from the caller, and it
        // neither starts the state detector nor creates the in-app manager.
        ensureRepository(context);
        repository.setSdkSubType(platform);
        repository.setSdkSubVersion(sdkVersion);

        initializeSdk(context, appId, senderId);
    }

    private static void initInAppManager(Application application) {
        // Idempotent: the first application passed in wins and later calls are no-ops.
        if (inAppManager != null) {
            return;
        }

        inAppManager = InAppManager.getOrCreate(application);
    }

    /**
     * Copies the four endpoint URLs from a fetched config into AppPreferences. initRecommendation
     * reads the recommendation endpoint from there, so this must run before it.
     */
    private void saveRemoteConfig(RemoteConfig remoteConfig) {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        ensureRepository(context);
        repository.setDbackEndpoint(remoteConfig.getEndpoints().getDback());
        repository.setUserEndpoint(remoteConfig.getEndpoints().getUser());
        repository.setRecommendationEndpoint(remoteConfig.getEndpoints().getRecommendation());
        repository.setPersonalizationEndpoint(remoteConfig.getEndpoints().getPersonalization());
    }

    /**
     * Called after a failed fetch, so later initRecommendation calls find no recommendation
     * endpoint and leave the recommender as it is.
     */
    private void clearRemoteConfig() {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        ensureRepository(context);
        repository.setDbackEndpoint((String) null);
        repository.setUserEndpoint(null);
        repository.setRecommendationEndpoint(null);
        repository.setPersonalizationEndpoint(null);
    }

    /**
     * Does nothing for a null context, so repository can remain null after this call.
     */
    private static void ensureRepository(Context context) {
        if (context == null) {
            return;
        }
        if (repository == null) {
            repository = new AppPreferences(context);
        }
    }

    /**
     * Four worker threads, used in this file only by fetchInAppCampaign to parse campaigns and
     * cache their images.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(4);


    /**
     * Rejects null names, names containing a dot, and names longer than 64 characters. For
     * example, "purchase.done" fails, a 64-character name passes and a 65-character name fails.
     */
    private boolean isValidEventName(String eventName) {
        if (eventName == null) {
            return false;
        }
        if (eventName.contains(".")) {
            SdkUtils.log(LogLevel.DEVELOPER_ERRORS, "DEVELOPER_ERROR", "eventName should not contain \".\" ");
            return false;
        }
        if (eventName.length() > 64) {
            SdkUtils.log(LogLevel.DEVELOPER_ERRORS, "DEVELOPER_ERROR", "eventName should be maximum of 64 characters");
            return false;
        }
        return true;
    }

    /**
     * Returns null when the context is gone; otherwise it returns whatever SdkUtils has stored for
     * the user.
     */
    private Long getUserId() {
        if (contextRef.get() == null) {
            return null;
        }
        return SdkUtils.getStoredUserId(contextRef.get());
    }

    public static void syncSettings(Context context) {
        SdkUtils.syncSettings(context);
    }


    private static Coordinator instance = null;

    /**
     * Synchronized so that concurrent first callers construct only one instance. The config fetch
     * runs only for the call that creates it.
     */
    static synchronized Coordinator getInstance(Context context, boolean fetchConfig) {
        // Normalized to the application context so the weakly held reference is not tied to an
        // Activity.
        context = context.getApplicationContext();
        if (instance == null) {
            instance = new Coordinator(context);
            // The flag is passed on as fetchRemoteConfig's throttle argument, so the
            // single-argument overload throttles by default.
            instance.fetchRemoteConfig(fetchConfig);
        }
        return instance;
    }

    public static Coordinator getInstance(Context context) {
        return getInstance(context, true);
    }

    /**
     * Stays null until initRecommendation finds a non-empty endpoint. An empty endpoint keeps the
     * previous client rather than clearing it.
     */
    private RecommendationService recommender;

    private void initRecommendation(String appId, Long userId) {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        ensureRepository(context);

        // Depends on saveRemoteConfig having stored the endpoint. After clearRemoteConfig or a
        // fresh install this is empty and no client is built.
        String url = repository.getRecommendationEndpoint();
        if (SdkUtils.isNonEmpty(url)) {
            recommender = new RecommendationClient(url, appId, userId, restClient);
        } else {
            MinevelLogger.w("recommendation url is invalid");
        }

        //initialize AIQP sdk
        try {
            // Failures in AIQP initialization are logged and swallowed, so inbox loading and
            // launch tracking below still run.
            AIQP.initialize(context.getApplicationContext());
        } catch (Exception e) {
            MinevelLogger.e(e, "Exception in initializing sdk");
        }

        AiqInbox.loadInboxes(context);

        ApplicationStateDetector detector = ApplicationStateDetector.getInstance();
        // Launch tracking is triggered here only when addListener reports true and the app is
        // already in the foreground. Later foreground transitions are handled by the listener
        // itself.
        if (detector.addListener(foregroundListener)) {
            if (detector.getState() == AppState.FOREGROUND) {
                trackAppLaunch();
            }
        }
    }

    /**
     * Starts true and is updated only by foregroundListener. It gates in-app campaign matching in
     * trackEventInternal.
     */
    private boolean inForeground = true;

    private final ApplicationStateDetector.StateListener foregroundListener =
            new ApplicationStateDetector.StateListener() {
                @Override
                public void onStateChanged(AppState prevState, AppState curState) {
                    // Set before trackAppLaunch so that events logged during the launch already
                    // see the new state.
                    inForeground = curState == AppState.FOREGROUND;

                    if (curState == AppState.FOREGROUND) {
                        trackAppLaunch();
                    }
                }
            };


    public RecommendationScenario getScenario(String id) {
        // The scenario captures recommender as it is at this moment, which may still be null if
        // configuration has not finished.
        return new RecommendationScenarioImpl(id, recommender);
    }

    public void setAttributionWindow(long time) {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        // Zero or negative values fall back to the default of 3600 instead of being stored. For
        // example, -5 is stored as 3600.
        if (time <= 0) {
            SdkUtils.log(LogLevel.DEVELOPER_ERRORS, "Coordinator", "Invalid Attribution Window");
            time = 3600;
        }
        SdkUtils.putLong("attributionWindow", time, context);
    }

    public void setClickAttributionWindow(long time) {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        // Zero or negative values fall back to 86400.
        if (time <= 0) {
            SdkUtils.log(LogLevel.DEVELOPER_ERRORS, "Coordinator", "Invalid Click Attribution Window");
            time = 86400;
        }
        SdkUtils.putLong("clickAttributionWindow", time, context);
    }

    /**
     * Returns true only for a JSON payload whose "source" equals QG in any letter case. A missing
     * source reads as an empty string, and a parse failure returns false.
     */
    public static boolean isQgSource(String notificationPayload) {
        try {
            JSONObject object = new JSONObject(notificationPayload);
            String source = object.optString("source");
            if (source.equalsIgnoreCase("QG")) {
                return true;
            }
        } catch (JSONException e) {

        }
        return false;
    }

    public void onActivityPaused(Activity activity) {
        // Expects inAppManager to have been created already through onApplicationCreate,
        // initialize or onActivityResumed.
        inAppManager.onActivityPaused(activity);
    }

    @Deprecated
    private void sendEventsFromArrays(String eventName, Set<JSONArray> arrays, boolean track_dimensions) {
        try {
            for (JSONArray array : arrays) {
                for (int i = 0; i < array.length(); ++i) {
                    trackEventInternal(eventName, array.getJSONObject(i), null, null, track_dimensions);
                }
            }
        } catch (JSONException e) {
            Log.e("e", "", e);
        }
    }

    /**
     * Validates the name, builds the event record with value, currency, parameters and the
     * notification attribution fields, and then sends it to the collector. It also persists a
     * LoggedEvent, trims that store and, for non-launch events while in the foreground, matches
     * in-app campaigns. Any JSON failure drops the whole event with a log message.
     */
    private void trackEventInternal(String eventName, JSONObject parameters, Double valueToSum, String currency, boolean track_dimensions) {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }

        try {
            if (!isValidEventName(eventName)) {
                return;
            }
            if ("notification_clicked".equalsIgnoreCase(eventName)) {
                // A notification_clicked event clears the pending-click flag, whichever path
                // logged it.
                notificationClicked = false;
            }
            JSONObject event = new JSONObject();
            event.put("eventName", eventName);
            // With org.json, putting a null value removes the key, so "vts" and, below,
            // "parameters" are simply absent when the values are null.
            event.put("vts", valueToSum);
            // The currency is attached only when it is exactly three characters long. For example,
            // "USD" is kept, while "US" or "USDT" are dropped without any message.
            if (currency != null && currency.length() == 3) {
                event.put("vtsCurr", currency);

            }
            event.put("parameters", parameters);
            Long lastNotificationId = getLastNotificationId();
            // dripPush is set when the stored "dp" value matches the notification currently inside
            // the view window. For example, "dp" 42 and a recent notification id 42 mark the
            // event.
            if (lastNotificationId != null && SdkUtils.getLong(context, "dp", 0) == lastNotificationId.longValue()) {
                // When track_dimensions is false, all three attribution fields are left out, but
                // the event is still collected and stored.
                if (track_dimensions) {
                    event.put("dripPush", true);
                }
            }
            if (lastNotificationId != null) {
                if (track_dimensions) {
                    event.put("notificationId", lastNotificationId);
                }
            }
            Long lastClickNotificationId = getLastClickNotificationId();
            if (lastClickNotificationId != null) {
                if (track_dimensions) {
                    event.put("lastClkdNotId", lastClickNotificationId);
                }
            }
            // The enriched record goes to the collector, while the local LoggedEvent below keeps
            // only the name, the timestamp and the raw parameters.
            collectDataRecord(event);

            LoggedEvent loggedEvent = new LoggedEvent(eventName, System.currentTimeMillis(), parameters);
            loggedEventStore.insertEvent(loggedEvent);
            // Trimmed after every insert so the local event table stays within its limit.
            loggedEventStore.trimToLimit();

            // Launch events are kept out of matching here because trackAppLaunch matches them
            // itself once fresh campaigns have been fetched.
            boolean firstLaunchEvent = eventName.equalsIgnoreCase("app_launched") || eventName.equalsIgnoreCase("first_app_launched");
            if (inAppManager != null && !firstLaunchEvent && inForeground) {
                inAppManager.matchAndDisplay(eventName, parameters);
            }
            SdkUtils.log(LogLevel.DEBUG, "EVENTS", event.toString());
        } catch (JSONException e) {
            SdkUtils.log(LogLevel.DEVELOPER_ERRORS, "DEVELOPER_ERROR", "Error in sending events %s", e);
        }
    }

    /**
     * Logs the launch events, syncs settings and the SDK version attribute, and then fetches user
     * data. Launch campaigns are matched only after that fetch succeeds.
     */
    private void trackAppLaunch() {
        final Context context = contextRef.get();
        if (context == null) {
            return;
        }
        long firstLaunchTime = SdkUtils.getLong(context, "firstLaunchTime", 0);
        // A stored time of 0 means this is the first launch. The time is saved before the event is
        // logged, so a later launch does not log first_app_launched again.
        if (firstLaunchTime == 0) {
            SdkUtils.putLong("firstLaunchTime", System.currentTimeMillis(), context);
            logEvent("first_app_launched");
        }
        logEvent("app_launched");
        SdkUtils.syncSettings(context);
        collectAttribute("sdkVersion", SdkUtils.getSdkVersion());

        // The geofence check result is passed as the fetchCampaign flag. The callback runs only on
        // a successful fetch.
        fetchUserServerData(true, checkGeofence(context), new Callback2() {
            @Override
            public void call() {
                ensureRepository(context);
                // The first-launch campaign is attempted once per stored preference set and marked
                // as done whether or not it was shown. If it was shown, the app_launched campaign
                // is skipped this time.
                if (!repository.getFirstLaunchInAppMatched()) {
                    boolean firstLaunchCampaignShown = inAppManager.matchAndDisplay("first_app_launched", null);
                    repository.markFirstLaunchInAppMatched();
                    if (firstLaunchCampaignShown) {
                        return;
                    }
                }
                inAppManager.matchAndDisplay("app_launched", null);
            }
        });
    }

    void trackRecommendationImpression(JSONObject rec) {
        if (rec == null) {
            return;
        }
        try {
            JSONObject impressionParam = new JSONObject();
            impressionParam.put("scenario_id", rec.optString("scenarioId"))
                    .put("model_id", rec.optString("modelId"))
                    .put("recommendation_id", rec.optString("recId"));
            JSONArray recommendedItems = rec.optJSONArray("items");
            String eventType = rec.optString("expType");

            // Logs an impression when an items array is present and is either non-empty or the
            // experiment type is "no_rec". For example, empty items with expType "no_rec" log,
            // empty items otherwise do not, and a missing items field never logs.
            if (recommendedItems != null && (recommendedItems.length() >= 1 || "no_rec".equals(eventType))) {
                logEventWithParams("recommendation_impression", impressionParam);
            }

        } catch (JSONException e) {
            MinevelLogger.e(e, "Error getting recommendation parameters");
        }
    }


    /**
     * Builds a fresh provider and checker on each call; the Boolean result feeds the campaign flag
     * of fetchUserServerData.
     */
    private Boolean checkGeofence(Context context) {
        LocationProvider locationProvider = new LocationProvider(context);
        GeofenceChecker geofenceChecker = new GeofenceChecker(context, locationProvider);
        return geofenceChecker.check();
    }


    private void handleFirstExitPush(JSONObject remotePushMessage) {
        try {
            Context context = contextRef.get();
            if (context == null) {
                SdkUtils.log(LogLevel.DEBUG, "Coordinator", "Skip handling remote message due to lost of context.");
                return;
            }
            ensureRepository(context);

            String firstExitPushMessage = repository.getFirstExitPush();
            // The whole payload is stored on every call. Only the exit-push part is kept
            // separately, and only the first time.
            LocalStore.save(context, remotePushMessage);
            // Only the first exit-push is retained: once a value is stored, this condition is
            // false on later payloads.
            if (firstExitPushMessage.isEmpty() && remotePushMessage.has("exit-push")) {
                JSONObject exitPush = remotePushMessage.optJSONObject("exit-push");
                SdkUtils.log(LogLevel.DEBUG, "Coordinator", "First exit push message: $firstExitPushMessage");
                if (exitPush != null) {
                    repository.setFirstExitPush(exitPush.toString());
                }
            }
        } catch (Exception e) {
            // Any exception, not only a JSON one, is logged and swallowed so the fetch callback
            // can go on.
            SdkUtils.log(LogLevel.DEBUG, "Coordinator", "Exception in fetch/add first exit push: %s", e);
        }
    }

    public static AiqInbox[] getInboxes(boolean unread, boolean read, boolean deleted) {
        List<AiqInbox> list = new ArrayList<>();
        // The lock on the AiqInbox class guards iteration over the shared inbox map. The result is
        // copied out before the lock is released.
        synchronized (AiqInbox.class) {
            for (AiqInbox inbox : AiqInbox.inboxes.values()) {
                // Each flag selects one status. For example, unread=true, read=false, deleted=true
                // returns UNREAD and DELETED inboxes, and all flags false gives an empty array.
                if (unread && inbox.status == AiqInbox.Status.UNREAD ||
                        read && inbox.status == AiqInbox.Status.READ ||
                        deleted && inbox.status == AiqInbox.Status.DELETED) {
                    list.add(inbox);
                }
            }
        }
        AiqInbox[] arr = new AiqInbox[list.size()];
        list.toArray(arr);
        return arr;
    }

    public static void onActivityResumed(Activity activity) {
        // Unlike onActivityPaused, this creates the in-app manager on demand from the activity's
        // application, so it is safe to call first.
        initInAppManager(activity.getApplication());
        inAppManager.onActivityResumed(activity);
    }

    private final WeakReference<Context> contextRef;
    private final RestApi2 restClient;
    private final DataCollector dataCollector;

    private <E> void putUserAttribute(String attr, E value) {
        if ("gcmId".equals(attr)) {
            SdkUtils.log(LogLevel.DEVELOPER_ERRORS, "DEVELOPER_ERROR", "Keys cannot be %s", "gcmId");

        }
        // A null value is collected as JSON null, which explicitly clears the attribute rather
        // than ignoring the call.
        if (value == null) {
            collectAttribute(attr, JSONObject.NULL);
            return;
        }
        // Non-null values that SdkUtils does not support are dropped without any message.
        if (SdkUtils.isSupportedValue(value)) {
            collectAttribute(attr, value);
        }
    }

    @Deprecated
    public static void refresh(Context context) {
        getInstance(context).reinitialize();
    }

    public void addWebInterface(WebView webView) {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        // Exposes the display-history bridge to page scripts under the name "aiqMobileSdk"; the
        // call is skipped when the context is gone.
        DisplayHistory.register(context, webView, "aiqMobileSdk");
    }

    public void setDataTrackingConfig(DataTrackingConfig config) {
        // A new manager wraps the static repo on each call, so the config lives in the repo's
        // storage rather than in this object.
        new DataTrackingConfigManager(dataTracking).setConfig(config);
    }

    public void fetchInAppCampaign(final Activity activity, final JSONObject config) {
        // Parsing and image caching run on a worker thread. Only the display step is posted back
        // to the activity's UI thread.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final InAppCampaign campaign;
                try {
                    // Any Throwable from parsing, caching or posting is caught below, so a
                    // malformed config never reaches the activity.
                    campaign = InAppCampaign.fromJson(config);
                    inAppManager.cacheCampaignImages(campaign);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            inAppManager.displayCampaign(activity, campaign, true);
                        }
                    });
                } catch (Throwable e) {
                    SdkUtils.log(e, "Coordinator", "Failed to fetch resources");
                    MinevelLogger.e(e, "Failed to fetch resources");
                    // The failure is also reported as a qg_exception event through the normal
                    // tracking path.
                    logException(SdkUtils.wrapException(activity, new Exception("Failed to fetch resources.", e)));
                }
            }
        });
    }


    public void fetchUserServerData(Boolean fetchMessages, Boolean fetchCampaign, final Callback2 callback) {
        final Context context = contextRef.get();
        if (context == null) {
            return;
        }
        // The cast assumes that getApplicationContext returns the Application, which holds for
        // standard Android contexts.
        final Application application = (Application) context.getApplicationContext();
        initInAppManager(application);


        UserServerFetcher aiquaFetcher = new UserServerFetcher(application, restClient);
        // On success the fetched data updates in-app campaigns and geofences and records the first
        // exit push, and then the optional callback runs. On failure only an error is logged and
        // the callback is never called.
        aiquaFetcher.fetch(fetchMessages, fetchCampaign, new Function1<JSONObject, Unit>() {
            @Override
            public Unit invoke(JSONObject userData) {
                inAppManager.updateCampaigns(userData);
                GeofenceManager geofenceManager = new GeofenceManager(application);
                geofenceManager.updateGeofences(userData);

                handleFirstExitPush(userData);
                if (callback != null) {
                    callback.call();
                }
                return null;
            }
        }, new Function1<Throwable, Unit>() {
            @Override
            public Unit invoke(Throwable throwable) {
                MinevelLogger.e("User server fetching error %s, using cache data", throwable);
                return null;
            }
        });
    }

    /**
     * Requires the ids stored by initializeSdk. With throttle set and a recent fetch, it only
     * rebuilds the recommender from cached endpoints. Otherwise it resets the user-detail cache,
     * stamps the fetch time and requests remote config. Success stores the new endpoints before
     * building the recommender; failure builds it from the old endpoints and then clears them.
     */
    public void fetchRemoteConfig(boolean throttle) {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        final String storedAppId = SdkUtils.getPrefs(context).getString("appId", "");
        String storedSenderId = SdkUtils.getPrefs(context).getString("senderId", "");
        // Missing ids mean initialization never ran, so nothing is fetched and the recommender is
        // not built.
        if ("".equals(storedSenderId) || "".equals(storedAppId)) {
            SdkUtils.log(LogLevel.DEVELOPER_ERRORS, "DEVELOPER_ERROR", "Please call initializeSdk function in onCreate() method");
            return;
        }
        // The static fields are refreshed from preferences, so they match what initializeSdk
        // stored even in a new process.
        appId = storedAppId;
        senderId = storedSenderId;
        SdkUtils.log(LogLevel.SETTINGS, "SETTINGS", "%s: %s\n %s: %s\n %s: %s\n", "appId", appId, "userId", getUserId(), "senderId", senderId);
        if (throttle) {
            // skip when user details were fetched less than 43200 time units ago
            long lastFetchTime = SdkUtils.getPrefs(context).getLong("lastGetUserDetailsTime", 0L);
            // Both values come from SdkUtils.now(). For example, a last fetch at 100000 and now at
            // 120000 give 20000 < 43200, so the fetch is skipped.
            if (SdkUtils.now() - lastFetchTime < 43200L) {
                initRecommendation(storedAppId, getUserId());
                return;
            }
        }
        SdkUtils.resetUserDetailCache(context);
        // The time is stamped before the request, so a failed fetch still counts toward the
        // throttle window.
        SdkUtils.putLong("lastGetUserDetailsTime", SdkUtils.now(), context);
        // The config URL can be overridden through the aiqua.config.url system property.
        new RemoteConfigService(System.getProperty("aiqua.config.url", "https://config.sdk-service.example/mobile"), storedAppId, restClient)
                .fetch(new Function1<RemoteConfig, Unit>() {
                    @Override
                    public Unit invoke(RemoteConfig remoteConfig) {
                        // Must run before initRecommendation, which reads the recommendation
                        // endpoint that this call stores.
                        saveRemoteConfig(remoteConfig);
                        initRecommendation(storedAppId, getUserId());
                        Context currentContext = contextRef.get();
                        if (currentContext != null) {
                            LocalStore.saveRemoteConfig(currentContext, remoteConfig);
                        }
                        return null;
                    }
                }, new Function1<Throwable, Unit>() {
                    @Override
                    public Unit invoke(Throwable throwable) {
                        MinevelLogger.e(throwable, "Error fetching remote config");
                        // The recommender is built from whatever endpoint was stored earlier, and
                        // only then are the stored endpoints cleared.
                        initRecommendation(storedAppId, getUserId());
                        clearRemoteConfig();
                        return null;
                    }
                });
    }

    /**
     * Handles the parameters of a link in two independent steps. First it logs
     * notification_clicked from aiqua_attr, then it always logs qg_line_click with the URL and any
     * non-blank LineParams keys.
     */
    protected void handleLineAttribution(Uri rawUri) {
        try {
            String aiquaAttrParam = rawUri.getQueryParameter("aiqua_attr");
            if (aiquaAttrParam == null || aiquaAttrParam.trim().isEmpty()) {
                return;
            }
            // The value is split on literal dots. Example: "123.abc" gives notificationId "123",
            // while "123" alone has only one part and is ignored.
            String[] paramValues = aiquaAttrParam.split("\\.");
            if (paramValues.length < 2 || paramValues[0].trim().isEmpty()) {
                return;
            }
            String notificationId = paramValues[0];
            logEventWithParams("notification_clicked", new JSONObject().put("notificationId", notificationId));
        } catch (JSONException e) {
            MinevelLogger.d(e.getMessage() + " in handle Line URL");
            SdkUtils.log(LogLevel.DEBUG, "Coordinator", e.getMessage() + " in handle Line URL");
        }

        // Runs even when the attribution step above returned early or failed, because an early
        // return only leaves the first try block.
        try {
            JSONObject param = new JSONObject();
            param.put("url", rawUri.toString());

            for (String key : LineParams.KEYS) {
                String paramValue = rawUri.getQueryParameter(key);
                if (paramValue != null && !paramValue.trim().isEmpty()) {
                    param.put(key, paramValue);
                }
            }
            logEventWithParams("qg_line_click", param);
        } catch (JSONException e) {
            MinevelLogger.d(e.getMessage() + " in handle Line URL");
            SdkUtils.log(LogLevel.DEBUG, "Coordinator", e.getMessage() + " in handle Line URL");
        }
    }

    public boolean handleRemoteMessage(final RemoteMessage message) {
        Context context = contextRef.get();
        if (context == null) {
            return false;
        }

        final PushMessageHandler pushHandler = new PushMessageHandler(context);
        // The payload is handled only when it has a sender and its data map passes the Map branch
        // of handlePushMessage.
        if (message.getFrom() != null && handlePushMessage(message.getData())) {
            pushHandler.handlePush(message.getData());
            return true;
        }
        return false;
    }

    /**
     * Strings are checked with isHandleable and maps with isMinevelPush; any other type, or a
     * missing context, yields false.
     */
    public boolean handlePushMessage(Object message) {
        if (message == null) {
            return false;
        }

        Context context = contextRef.get();
        if (context == null) {
            return false;
        }

        if (message instanceof String) {
            PushMessageHandler handler = new PushMessageHandler(context);
            return handler.isHandleable((String) message);
        } else if (message instanceof Map) {
            Map data = (Map) message;
            PushMessageHandler handler = new PushMessageHandler(context);
            return handler.isMinevelPush(data);
        } else {
            return false;
        }
    }

    public void setPushToken(String token) {
        final Context context = contextRef.get();
        if (context == null) {
            return;
        }

        PushMessageHandler handler = new PushMessageHandler(context);
        // The token goes through the String branch of handlePushMessage and is passed to
        // handleRawPush only when that check accepts it.
        if (handlePushMessage((Object) token)) {
            handler.handleRawPush(token);
        }
    }

    public <E> void setUserAttribute(String key, E value) {
        putUserAttribute(key, value);
    }

    public <E> void collectAttribute(String key, E value) {
        dataCollector.collectAttribute(key, value);
    }

    /**
     * True when every element is a JSONObject with no nested object or array values. An empty
     * array counts as flat.
     */
    public boolean isFlatObjectArray(JSONArray arr) {
        try {
            for (int i = 0; i < arr.length(); ++i) {
                Object item = arr.get(i);
                if (!(item instanceof JSONObject)) {
                    return false;
                }
                if (!isFlatObject((JSONObject) item)) {
                    return false;
                }
            }
        } catch (JSONException e) {
            Log.e("e", "", e);
            return false;
        }
        return true;
    }

    /**
     * Checks only the top-level values; a JSONObject or JSONArray value makes the object non-flat.
     */
    public boolean isFlatObject(JSONObject object) {
        try {
            Iterator<String> it = object.keys();
            while (it.hasNext()) {
                Object val = object.get(it.next());
                if (val instanceof JSONObject || val instanceof JSONArray) {
                    return false;
                }
            }
        } catch (JSONException e) {
            Log.e("e", "", e);
            return false;
        }
        return true;
    }

    /**
     * True only when there is at least one array, every array is flat and no value is a nested
     * object. Example: {"a":1,"items":[{"x":1}]} is true and {"a":1} is false.
     */
    public boolean hasValidArrays(JSONObject object) {
        try {
            boolean hasArray = false;
            Iterator<String> it = object.keys();
            while (it.hasNext()) {
                Object val = object.get(it.next());
                if (val instanceof JSONArray) {
                    if (!isFlatObjectArray((JSONArray) val)) {
                        return false;
                    } else {
                        hasArray = true;
                    }
                }
                if (val instanceof JSONObject) {
                    return false;
                }
            }
            return hasArray;
        } catch (JSONException e) {
            Log.e("e", "", e);
            return false;
        }
    }

    /**
     * Copies the input with every flat-object array replaced by its JSON string and collects those
     * arrays, in key order, for separate logging. Returns null on a JSON failure.
     */
    Pair<JSONObject, Set<JSONArray>> splitArrayFields(JSONObject input) {
        try {
            JSONObject singleObject = new JSONObject();
            Set<JSONArray> arrays = new LinkedHashSet<JSONArray>();
            Iterator<String> it = input.keys();
            List<String> keys = new ArrayList<String>();
            while (it.hasNext()) {
                keys.add(it.next());
            }
            // sort to make string same for same object independent of order of fields
            Collections.sort(keys);
            for (String key : keys) {
                Object val = input.get(key);
                if (val instanceof JSONArray && isFlatObjectArray((JSONArray) val)) {
                    arrays.add((JSONArray) val);
                    // The original array goes into the set, while its string form replaces it in
                    // the copy.
                    val = val.toString();

                }
                singleObject.put(key, val);
            }
            return new Pair<JSONObject, Set<JSONArray>>(singleObject, arrays);
        } catch (JSONException e) {
            Log.e("e", "", e);
            return null;
        }
    }

    public void logRecommendationClicked(String scenarioId, long modelId, String productId, String recommendationId) {
        // All four values must be present and modelId positive, otherwise only a debug message is
        // logged. For example, modelId 0 is rejected.
        if (SdkUtils.isNonEmpty(scenarioId) && modelId > 0 && SdkUtils.isNonEmpty(productId) && SdkUtils.isNonEmpty(recommendationId)) {
            try {
                JSONObject params = new JSONObject();
                params.put("scenario_id", scenarioId).put("model_id", modelId).put("product_id", productId).put("recommendation_id", recommendationId);
                logEventWithParams("recommendation_clicked", params);
            } catch (JSONException e) {
                SdkUtils.log(LogLevel.DEBUG, "Coordinator", "Error Logging Recommendation Clicked", e);
            }
            return;
        }
        SdkUtils.log(LogLevel.DEBUG, "Coordinator", "Recommendation Clicked: invalid parameters");
    }

    public void getRecommendations(String scenarioId, String productId, JSONObject attributes, final CompletionHandler handler) throws JSONException {
        // Copied into a local so that a concurrent change of the field cannot swap the client
        // between the null check and the call.
        final RecommendationService recommender = this.recommender;
        // When no client exists, the handler is never called, so callers must not rely on a
        // callback in that case.
        if (recommender == null) {
            MinevelLogger.w("getRecommendationWithScenarioId() called while Minevel SDK is initializing or recommendation url is invalid");
            return;
        }
        recommender.sendEvent(scenarioId, productId, attributes, new Function1<JSONObject, Unit>() {
            @Override
            public Unit invoke(JSONObject recommendation) {
                // The impression is logged before the caller's handler sees the result.
                trackRecommendationImpression(recommendation);
                handler.onComplete(recommendation);
                return null;
            }
        });
    }

    @Deprecated
    public void getRecommendationsLegacy(String scenarioId, JSONObject attributes, final Completion completion) throws JSONException {
        Coordinator.this.getRecommendations(scenarioId, null, attributes, new CompletionHandler() {
            @Override
            public void onComplete(JSONObject recommendation) {
                JSONArray recommendations = new JSONArray();
                if (recommendation != null && recommendation.has("items")) {
                    recommendations = recommendation.optJSONArray("items");
                }
                completion.onComplete(recommendations);
            }
        });
    }

    public void getRecommendationsAsync(String scenarioId, JSONObject attributes, final CompletionHandler handler) throws JSONException {
        // Passes no product id; otherwise this is the same as getRecommendations.
        Coordinator.this.getRecommendations(scenarioId, null, attributes, handler);
    }

    public void flushEvents() {

        // Delegates to the collector's flush, unlike sendPendingData, which calls sendPending.
        dataCollector.flush();
    }

    public String getSdkDeviceId() {
        Context context = contextRef.get();
        if (context == null) {
            return "";
        }
        // Returns an empty string when the context is gone; otherwise it returns the id kept by
        // InboxStore.
        return InboxStore.getDeviceId(context);
    }

    public String getUserIdString() {
        Long userId = getUserId();
        // An unknown user gives an empty string rather than null.
        if (userId == null) return "";
        return userId.toString();
    }

    public void sendPendingData() {

        dataCollector.sendPending();
    }

    public void enablePushStorage() {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        SdkUtils.putBoolean("pushNotificationStorageEnabled", true, context);
    }

    public DataTrackingConfig getDataTrackingConfig() {
        return new DataTrackingConfigManager(dataTracking).getConfig();
    }

    public void logEvent(String name) {
        // Each logging overload ends in logCurrencyValuedEvent, which always tracks notification
        // dimensions.
        logCurrencyValuedEvent(name, (JSONObject) null, (Double) null, (String) null);
    }

    public void logEventWithParams(String eventName, JSONObject param) {
        logCurrencyValuedEvent(eventName, param, null, null);
    }

    public void logEventWithValue(String name, double valueToSum) {
        logCurrencyValuedEvent(name, null, Double.valueOf(valueToSum), null);
    }

    public void logEventWithValueAndCurrency(String name, double valueToSum, String currency) {
        logCurrencyValuedEvent(name, null, Double.valueOf(valueToSum), currency);
    }

    public void logValuedEvent(String name, JSONObject params, Double valueToSum) {
        logCurrencyValuedEvent(name, params, valueToSum, null);
    }

    public void logCurrencyValuedEvent(String name, JSONObject params, Double valueToSum, String currency) {
        // track_dimensions is always true on this public path; only converted-array events can
        // turn it off.
        trackEventInternal(name, params, valueToSum, currency, true);
    }

    public void logException(JSONObject exception) {
        // Exceptions are logged as ordinary events named qg_exception, so they also go through
        // in-app matching.
        logCurrencyValuedEvent("qg_exception", exception, null, null);
    }

    @Deprecated
    public void logConvertedEvent(String name, JSONObject params, Double valueToSum, String currency, String customEventName, boolean logDrip) {
        // Params without at least one valid flat array are dropped, and nothing is logged at all.
        if (!hasValidArrays(params)) {
            return;
        }

        Pair<JSONObject, Set<JSONArray>> pair = splitArrayFields(params);
        // The main event carries the arrays as strings; their objects are sent separately below.
        logCurrencyValuedEvent(name, pair.first, valueToSum, currency);
        // A null or empty custom name falls back to "qg_cvt_" plus the event name. For example,
        // "buy" becomes "qg_cvt_buy".
        if (customEventName == null) {
            customEventName = "qg_cvt_" + name;
        }
        if (customEventName.equals("")) {
            customEventName = "qg_cvt_" + name;
        }
        // logDrip decides whether each array object gets the notification attribution fields.
        sendEventsFromArrays(customEventName, pair.second, logDrip);
    }

    public void collectDataRecord(JSONObject data) {

        dataCollector.collectRecord(data);
    }

    public void setUserAttributes(JSONObject attributes) {
        dataCollector.collectAttributes(attributes);
    }

    public static void setRecordLimit(int count) {
        AiqInbox.recordLimit = count;
    }

    protected boolean handleLineUid(Uri rawUri) {
        // Both query values must be present and non-blank after trimming. Only then are the
        // trimmed values collected and true returned.
        String param = rawUri.getQueryParameter("_lnuid");
        String param2 = rawUri.getQueryParameter("_lnchid");
        if (param != null && param2 != null) {
            String uid = param.trim();
            String chid = param2.trim();
            if (!uid.isEmpty() && !chid.isEmpty()) {
                collectAttribute("line_uid", uid);
                collectAttribute("line_channel_id", chid);
                return true;
            }
        }
        return false;
    }

    protected void handleLineNotFollower(Uri rawUri) {
        String aiq_not_follower_param = rawUri.getQueryParameter("aiq_id_line_not_follower");
        if (aiq_not_follower_param != null) {
            // parseBoolean is true only for "true" in any letter case; any other value or a null
            // value is false.
            boolean is_not_follower = Boolean.parseBoolean(aiq_not_follower_param);
            collectAttribute("line_not_follower", is_not_follower);
        }

        String qg_not_follower_param = rawUri.getQueryParameter("qg_not_follower");
        if (qg_not_follower_param != null) {
            boolean is_qg_not_follower = Boolean.parseBoolean(qg_not_follower_param);
            collectAttribute("qg_not_follower", is_qg_not_follower);
        }

        // Only when both flags are true are the stored ids overwritten with empty strings.
        if (Boolean.parseBoolean(aiq_not_follower_param) && Boolean.parseBoolean(qg_not_follower_param)) {
            collectAttribute("line_uid", "");
            collectAttribute("line_channel_id", "");
        }
    }

    public void disableTracking() {
        // Sets the shared static flag; the event-logging paths in this file do not read it.
        enabled = false;
    }

    public void setDayOfBirth(int day) {
        putUserAttribute("day_of_birth", Integer.valueOf(day));
    }

    public void setMonthOfBirth(int month) {
        putUserAttribute("month_of_birth", Integer.valueOf(month));
    }

    public void setYearOfBirth(int year) {
        putUserAttribute("year_of_birth", Integer.valueOf(year));
    }

    public void setCity(String city) {
        putUserAttribute("city", city);
    }

    public void setEmail(String email) {
        putUserAttribute("email", email);
    }

    public void setFirstName(String firstName) {
        putUserAttribute("first_name", firstName);
    }

    public void setLastName(String lastName) {
        putUserAttribute("last_name", lastName);
    }

    public void setName(String name) {
        putUserAttribute("name", name);
    }

    /**
     * Stored under the key "phoneNo", which differs from the method name.
     */
    public void setPhoneNumber(String phoneNumber) {
        putUserAttribute("phoneNo", phoneNumber);
    }

    public void setUserId(String userId) {
        putUserAttribute("user_id", userId);
    }

    public void setUtmCampaign(String utmCampaign) {
        putUserAttribute("utmCampaign", utmCampaign);
    }

    public void setUtmContent(String utmContent) {
        putUserAttribute("utmContent", utmContent);
    }

    public void setUtmMedium(String utmMedium) {
        putUserAttribute("utmMedium", utmMedium);
    }

    public void setUtmSource(String utmSource) {
        putUserAttribute("utmSource", utmSource);
    }

    public void setUtmTerm(String utmTerm) {
        putUserAttribute("utmTerm", utmTerm);
    }

    public void hideInAppCampaigns() {
        // Read into a local once so the null check and the call use the same reference.
        InAppManager inAppManager = Coordinator.inAppManager;
        if (inAppManager == null) {
            MinevelLogger.e("Failed to hide in-app campaigns since inApp is null.");
            return;
        }
        inAppManager.removeInAppView();
    }

    public void onStop() {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }

        // Apart from the context check, this only writes a debug log.
        SdkUtils.log(LogLevel.DEBUG, "Coordinator", "onstop");
    }

    public void setInboxLimit(int inboxLimit) {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        // The limit is handed to InboxStore unchanged; no range check happens here.
        InboxStore.setLimit(context, inboxLimit);
    }

    public void clearInbox() {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        InboxStore.clear(context);
    }

    public void deleteNotificationAtIndex(int index) {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        InboxStore.remove(context, index);
    }

    public void setMaxStoredNotifications(long number) {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        // Stored as-is under "maxNumStoredNotifications" with no validation.
        SdkUtils.putLong("maxNumStoredNotifications", number, context);
    }

    public JSONArray getInboxItems() {
        Context context = contextRef.get();
        if (context == null) {
            // Returns null, not an empty array, when the context is gone.
            return null;
        }
        return InboxStore.getItems(context);
    }

    /**
     * Wipes preferences, campaigns, pending notifications, inboxes and both event stores, then
     * restores the ids, SDK info and endpoints and fetches user data again. Synchronized so two
     * resets cannot interleave on this instance.
     */
    public synchronized void reinitialize() {
        Context activity = contextRef.get();
        if (activity == null) return;
        ensureRepository(activity);
        // The SDK info and endpoints are read before clear() so that they survive the wipe.
        String platform = repository.getSdkSubType();
        String sdkVersion = repository.getSdkSubVersion();
        String dbackUrl = repository.getDbackEndpoint();
        String userUrl = repository.getUserEndpoint();
        String recommendationUrl = repository.getRecommendationEndpoint();
        String personalizationUrl = repository.getPersonalizationEndpoint();

        repository.clear();

        if (inAppManager != null) inAppManager.clearCampaigns();

        NotificationJobIntentService.clearPending();
        //clear the inbox
        AiqInbox.clearAiqInbox();
        AiqInbox.loadInboxes(activity);
        loggedEventStore.deleteAll();
        eventStringStore.deleteAll();
        // Flushes the collector after its event-string store has been emptied.
        dataCollector.flush();
        // The ids are written back from the static fields, which must still hold the values from
        // initialization.
        SdkUtils.putString("appId", appId, activity);
        SdkUtils.putString("senderId", senderId, activity);

        SdkUtils.log(LogLevel.SETTINGS, "SETTINGS", "%s: %s\n %s: %s\n %s: %s\n", "appId", appId, "userId", SdkUtils.getUserIdRaw(activity), "senderId", senderId);
        repository.setSdkSubType(platform);
        repository.setSdkSubVersion(sdkVersion);
        repository.setDbackEndpoint(dbackUrl);
        repository.setUserEndpoint(userUrl);
        repository.setRecommendationEndpoint(recommendationUrl);
        repository.setPersonalizationEndpoint(personalizationUrl);

        SdkUtils.syncSettings(activity);
        collectAttribute("sdkVersion", SdkUtils.getSdkVersion());

        // The reset and time stamp match an unthrottled fetchRemoteConfig, but only user data is
        // fetched here, without a callback.
        SdkUtils.resetUserDetailCache(activity);
        SdkUtils.putLong("lastGetUserDetailsTime", SdkUtils.now(), activity);
        fetchUserServerData(true, checkGeofence(activity), null);
    }


    @Deprecated
    public void restart() {
        this.reinitialize();
    }

    public void handleDeepLink(String link) {

        // Use the passed-in link parameter for parsing url
        Uri rawUri = Uri.parse(link);
        if (rawUri == null) {
            return;
        }

        // Attribution events are logged only when both LINE id parameters were present and
        // collected.
        if (handleLineUid(rawUri)) {
            handleLineAttribution(rawUri);
        }

        handleLineNotFollower(rawUri);
    }


}
