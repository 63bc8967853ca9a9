/*
 * Serves server-driven personalized strings (text, color, image URL and deep link values) looked
 * up by screen namespace and key. initialize loads the last saved configuration from shared
 * preferences into a static map, then starts a polling loop on a background HandlerThread that
 * fetches fresh configuration, saves it and reposts itself after a delay held in preferences.
 * Instances are only namespaces: getConfigContext hands back one cached instance per namespace,
 * and its getters all call the static getValue against the shared map. A lookup miss returns the
 * caller's default and, in developer mode, posts a report of the missing key to the server.
 */
package com.syleza.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.minevel.aiqua.sdk.Coordinator;
import com.minevel.aiqua.sdk.DeviceInfo;
import com.minevel.aiqua.sdk.LogLevel;
import com.minevel.aiqua.sdk.SdkUtils;
import com.minevel.aiqua.sdk.internal.HttpRequest;
import com.minevel.aiqua.sdk.internal.ServerResponse;
import com.minevel.aiqua.sdk.repo.AppPreferences;

import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static state is shared by all instances, so initialize should run before values are read; until
 * then appVerName is "Nothing" and the map is empty.
 */
public class AIQP {

    /**
     * Developer mode is on when this system property equals the value below, compared exactly and
     * case-sensitively.
     */
    private static final String SERVICE_AIQP_CONFIG_CONTEXT = "debug.AIQP_DEVELOPER_MODE";
    private static final String ENABLE_SERVICE_AIQP_CONFIG_CONTEXT = "ENABLE";
    private static WeakReference<Context> globalContextReference;
    private static final String LOG_TAG = "AIQP";
    /**
     * One instance per namespace string, filled lazily by getGlobalConfigContext and never
     * cleared.
     */
    private static final HashMap<String, AIQP> aiqpCache = new HashMap<>();
    /**
     * Keys have the form activity``|``type``|``key. The map is swapped for a new one on every load
     * rather than edited, and volatile lets readers on other threads see the newest map.
     */
    private static volatile HashMap<String, String> configContextCache = new HashMap<>();
    private static Handler handler;
    private static HandlerThread handlerThread;
    private static Runnable fetchConfigRunnable;

    private static final String AIQP_SETTINGS_LAST_SYNC_TIME = "AIQP_SETTINGS_LAST_SYNC_TIME";
    private static final String AIQP_SETTINGS_SYNC_DELAY = "AIQP_SETTINGS_SYNC_DELAY";
    private static final String AIQP_SETTINGS_DISABLE = "AIQP_SETTINGS_DISABLE";
    /**
     * Sync delay in seconds; getAIQPSettings also returns it for any key missing from preferences.
     */
    private static final long AIQP_SETTINGS_DEFAULT_SYNC_DELAY = 300;
    private final String namespace;
    private static boolean isReportingEnabled = false;
    private static boolean initialized = false;
    /**
     * Both stay at their defaults until initialize reads the app info; they feed the fetch query
     * and version-scoped namespaces.
     */
    private static int appVerCode = -1;
    private static String appVerName = "Nothing";

    /**
     * Get settings to control Personalization, Only 3 settings are available as of now,
     * AIQP_SETTINGS_LAST_SYNC_TIME, AIQP_SETTINGS_SYNC_DELAY and AIQP_SETTINGS_DISABLE
     *
     * @param key     - Keys
     * @param context - Context for the app
     * @return the value for the corresponding key
     */

    private static long getAIQPSettings(String key, Context context) {
        SharedPreferences settings = SdkUtils.getPrefs(context);
        return settings.getLong(key, AIQP_SETTINGS_DEFAULT_SYNC_DELAY);
    }

    private static boolean isAdbPropSet(){
        return ENABLE_SERVICE_AIQP_CONFIG_CONTEXT.equals(SdkUtils.getSystemProperty(SERVICE_AIQP_CONFIG_CONTEXT));
    }

    private static boolean isConfigContextReportEnabled(){
        return isReportingEnabled;
    }

    private static void disableConfigContextReporting(){
        isReportingEnabled = false;
    }

    private static void enableConfigContextReporting(){
        isReportingEnabled = true;
    }

    /**
     * This method should be called to initialise the Personalization mechanism.
     *
     * @param context - Context for this app
     */
    public static void initialize(final Context context) {
        // The thread and its handler are created only once and reused by later calls.
        if (handlerThread == null) {
            handlerThread = new HandlerThread("AIQP_Thread");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }
        if (fetchConfigRunnable == null) {
            // The runnable reschedules itself at the end of each run, which makes it a loop that
            // lasts as long as it keeps reposting.
            fetchConfigRunnable = new Runnable() {
                @Override
                public void run() {
                    // If the context has been collected, the run returns without reposting and
                    // polling stops.
                    Context context = globalContextReference.get();
                    if (context == null) return;

                    Boolean disabledAiqP = SdkUtils.getBoolean(context, AIQP_SETTINGS_DISABLE, false);
                    // Returning here also skips the repost, so polling ends; initialize will not
                    // post the runnable again once initialized is true.
                    if (disabledAiqP) {
                        /* No need to load again and again from server */
                        return;
                    }

                    // Read before the fetch and given in seconds; it becomes milliseconds in the
                    // postDelayed call below.
                    long delay = AIQP.getSyncDelay(context);
                    SdkUtils.log(LogLevel.DEBUG, LOG_TAG, "calling server for new data");
                    ServerResponse serverResponse;
                    try {
                        serverResponse = fetchConfigContextFromServer(context);
                        // Only 200 and 204 change state: 200 replaces the config with the parsed
                        // body, and 204 clears both the in-memory map and the stored copy. Errors
                        // and other codes keep the current values.
                        if (!serverResponse.isError()) {
                            if (serverResponse.getResponseCode() == 200) {
                                try {
                                    SdkUtils.log(LogLevel.DEBUG, LOG_TAG, "responseText: %s", serverResponse.getResponseText());
                                    JSONObject response = new JSONObject(serverResponse.getResponseText());
                                    save(response, context);
                                } catch (JSONException e) {
                                    SdkUtils.log(LogLevel.DEBUG, LOG_TAG, "exception: %s", e);
                                }
                            } else if (serverResponse.getResponseCode() == 204){
                                configContextCache = new HashMap<>();
                                SdkUtils.getPrefs(context).edit().remove("AIQP_CONFIG").apply();
                            }
                        }
                        // The sync time is stamped and the next run is scheduled whatever the
                        // response. A MalformedURLException skips both, which ends the loop.
                        setLastSyncTime(context);
                        SdkUtils.log(LogLevel.DEBUG, LOG_TAG, "settingHandler: %s", delay);
                        handler.postDelayed(this, delay * 1000);
                    } catch (MalformedURLException e) {
                        SdkUtils.logException(e, LOG_TAG, "Personalization URL is illegal");
                    }
                }
            };
        }

        // Refreshed on every call, even a repeat one, so the polling runnable uses the most recent
        // context.
        globalContextReference = new WeakReference<>(context);
        if (initialized) {
            SdkUtils.log(LogLevel.DEBUG, LOG_TAG, "Already initialized");
            return;
        }

        if (isAdbPropSet()) {
            enableConfigContextReporting();
            // Developer mode caps the delay at 5 seconds: a stored 300 becomes min(300, 5) = 5,
            // while a stored 2 stays 2. Outside developer mode it is reset to 300.
            setSyncDelay(context, Math.min(getSyncDelay(context), 5));
            SdkUtils.log(LogLevel.AIQP, LOG_TAG, "Enabled developer mode for Personalization");
        } else {
            disableConfigContextReporting();
            setSyncDelay(context, 300);
        }

        final Context applicationContext = context.getApplicationContext();
        SdkUtils.log(LogLevel.DEBUG, LOG_TAG, "Not Initialized");
        try {
            Context context1 = globalContextReference.get();
            if (context1 == null) return;

            final JSONObject deviceInfo = DeviceInfo.getAppInfo(context1);
            // verCode falls back to -1 when the key is missing, and both fields take their second
            // fallback when no app info is returned.
            appVerCode = deviceInfo != null ? deviceInfo.optInt("verCode", -1) : 0;
            appVerName = deviceInfo != null ? deviceInfo.optString("verName", applicationContext.getPackageName()) : "";
        } catch (JSONException e) {
            Log.e(LOG_TAG, e.getMessage());
        }
        // Loading the saved config first lets getValue answer from the last known values before
        // the first network fetch finishes.
        loadConfig(applicationContext);
        SdkUtils.log(LogLevel.DEBUG, LOG_TAG, "now - lastSyncTime: %s", (System.currentTimeMillis() - getLastSyncTime(applicationContext)) / 1000);
        // The first fetch is posted immediately; the last sync time is only logged here and does
        // not delay it.
        handler.post(fetchConfigRunnable);

        initialized = true;
    }

    public static void setPersonalizationDisabledStatus(boolean disable, Context context) {
        SdkUtils.saveBoolean(AIQP_SETTINGS_DISABLE, disable, context);
    }

    /**
     * A null activity still returns an instance, under the namespace "INVALID_ACTIVITY", and
     * always uses a version-scoped key.
     */
    public static AIQP getConfigContext(Activity activity) {
        if (activity == null) {
            SdkUtils.log(LogLevel.DEVELOPER_ERRORS, LOG_TAG, "Please provide a valid activity");
        }
        String activityName = activity != null ? activity.getComponentName().getClassName() : "INVALID_ACTIVITY";
        return getGlobalConfigContext(activityName, true);
    }

    public static AIQP getConfigContext(Activity activity, Boolean personalizeVersionName) {
        if (activity == null) {
            SdkUtils.log(LogLevel.DEVELOPER_ERRORS, LOG_TAG, "Please provide a valid activity");
        }
        String activityName = activity != null ? activity.getComponentName().getClassName() : "INVALID_ACTIVITY";
        return getGlobalConfigContext(activityName, personalizeVersionName);
    }

    public static AIQP getConfigContext(String name, Boolean personalizeVersionName) {
        return getGlobalConfigContext(name, personalizeVersionName);
    }

    private static AIQP getGlobalConfigContext(String activityName, Boolean personalizeVersionName) {
        // Matches the namespace the constructor builds. For example, version "2.1" and activity
        // "com.x.Main" give "2.1``|``com.x.Main". appVerName is read at call time, so keys built
        // before initialize use "Nothing".
        String cacheKey = personalizeVersionName ? (appVerName + "``|``" + activityName) : activityName;
        if (!aiqpCache.containsKey(cacheKey)) {
            aiqpCache.put(cacheKey, new AIQP(activityName, personalizeVersionName));
        }
        return aiqpCache.get(cacheKey);
    }

    /**
     * Returns the live map; a later load replaces it and does not change the map already returned.
     */
    public static HashMap<String, String> getAllPersonalizedConfigs() {
        return configContextCache;
    }

    /**
     * For example, ("Main", "text", "title") gives "Main``|``text``|``title", the same form
     * loadToConfig writes.
     */
    private static String getKey(String activity, String type, String key) {
        return activity + "``|``" + type + "``|``" + key;
    }

    private AIQP(String activityName, Boolean personalizeVersionName) {
        namespace = personalizeVersionName ? (appVerName + "``|``" + activityName) : activityName;
    }

    private static long getLastSyncTime(Context context) {
        return getAIQPSettings(AIQP_SETTINGS_LAST_SYNC_TIME, context);
    }

    private static long getSyncDelay(Context context) {
        return getAIQPSettings(AIQP_SETTINGS_SYNC_DELAY, context);
    }

    /**
     * Builds a GET URL from the stored endpoint with os, version, appId, userId and appVerName
     * query parameters. An empty endpoint throws, and that ends the polling loop.
     */
    private static ServerResponse fetchConfigContextFromServer(Context context) throws MalformedURLException {
        SharedPreferences settings = SdkUtils.getPrefs(context);
        String appId = settings.getString("appId", "");
        String userId = Long.toString(SdkUtils.getUserIdTime(context));
        String url = new AppPreferences(context).getPersonalizationEndpoint();
        if (!SdkUtils.isNotEmpty(url)) {
            throw new MalformedURLException("Personalization server URL is null or empty");
        }

        String serverUrl = Uri.parse(url).buildUpon()
                .appendQueryParameter("os", "android")
                .appendQueryParameter("verNo", String.valueOf(appVerCode))
                .appendQueryParameter("appId", appId)
                .appendQueryParameter("userId", userId)
                .appendQueryParameter("appVerName", appVerName)
                .toString();
        HttpRequest request = HttpRequest.get(serverUrl);
        // The request is asked to retry up to 3 times before its response is returned.
        return request.withRetries(3).execute();
    }

    private static void loadConfig(Context context) {
        SharedPreferences settings = SdkUtils.getPrefs(context);
        // An absent stored config parses as "{}" and produces an empty map.
        String config = settings.getString("AIQP_CONFIG", "{}");  // load from prefs
        try {
            loadToConfig(new JSONObject(config));
            SdkUtils.log(LogLevel.DEBUG, LOG_TAG, "Loading config: %s", configContextCache);
        } catch (JSONException e) {
            Log.e(LOG_TAG, e.getMessage());
        }
    }

    /**
     * Expects {activity: {data: [{key, type, value: {type: string}}]}} and skips a top-level
     * "campaign" entry. For example,
     * {"Main":{"data":[{"key":"title","type":"text","value":{"text":"Hi"}}]}} maps
     * "Main``|``text``|``title" to "Hi". A bad data item is skipped, but an activity without a
     * data array throws and leaves the old map in place.
     */
    private static void loadToConfig(JSONObject config) throws JSONException {
        if (config == null) {
            return;
        }
        HashMap<String, String> tempconfig = new HashMap<>();
        Iterator<String> activityIter = config.keys();
        while (activityIter.hasNext()) {
            String androidActivity = activityIter.next();
            if ("campaign".equals(androidActivity)) {
                continue;
            }
            JSONArray dataArray = config.getJSONObject(androidActivity).getJSONArray("data");
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject eachData = dataArray.getJSONObject(i);
                try {
                    String key = eachData.getString("key");
                    String type = eachData.getString("type");
                    JSONObject value = eachData.getJSONObject("value");
                    String outValue = value.getString(type);
                    tempconfig.put(getKey(androidActivity, type, key), outValue);
                } catch (JSONException e) {
                    SdkUtils.log(LogLevel.DEBUG, LOG_TAG, "Not in proper format", eachData.toString());
                }
            }
        }
        SdkUtils.log(LogLevel.DEBUG, LOG_TAG, "tempconfig: %s", tempconfig.toString());
        // Published in one assignment, so readers see either the old map or the complete new one.
        configContextCache = tempconfig;
    }

    /**
     * On a hit, returns the stored string. On a miss or a null value, returns defaultValue and
     * builds a report of the missing key for reportConfigContext.
     */
    public static String getValue(String namespace, String key, String format, String defaultValue) {
        String keyToFetch = getKey(namespace, format, key);

        SdkUtils.log(LogLevel.DEBUG, LOG_TAG, "configContextCacheis ::%s", configContextCache.toString());
        if (configContextCache == null || !configContextCache.containsKey(keyToFetch) || configContextCache.get(keyToFetch) == null) {

            if (configContextCache == null) {
                SdkUtils.log(LogLevel.DEBUG, LOG_TAG, "ConfigContextCache is null");
            } else {
                boolean out = !configContextCache.containsKey(keyToFetch);
                SdkUtils.log(LogLevel.DEBUG, LOG_TAG, "KeyMissing %s", out);
                SdkUtils.log(LogLevel.AIQP, LOG_TAG, "KeyMissing %s", keyToFetch);
            }
            try {
                // The report has the shape
                // {"device":"android","configInfo":{namespace:[{"key":key,"type":format}]}}.
                JSONObject map = new JSONObject().put("key", key).put("type", format);
                JSONArray value = new JSONArray().put(map);
                JSONObject configInfo = new JSONObject().put(namespace, value);
                JSONObject reportData = new JSONObject().put("device", "android").put("configInfo", configInfo);

                // Without a live context no report is sent, but the default is still returned.
                if (globalContextReference != null) {
                    Context context = globalContextReference.get();
                    if (context != null) {
                        reportConfigContext(context, reportData);
                    }
                }

            } catch (JSONException e) {
                Log.e(LOG_TAG, e.getMessage());
            }

        } else {
            SdkUtils.log(LogLevel.DEBUG, LOG_TAG, "Keyis; %s", keyToFetch);
            defaultValue = configContextCache.get(keyToFetch);
        }
        return defaultValue;
    }

    public String getText(String key, String defaultValue) {
        return getValue(this.namespace, key, "text", defaultValue);
    }

    public String getColor(String key, String defaultValue) {
        return getValue(this.namespace, key, "color", defaultValue);
    }

    public String getImageUrl(String key, String defaultValue) {
        return getValue(this.namespace, key, "imageUrl", defaultValue);
    }

    public String getDeepLink(String key, String defaultValue) {
        return getValue(this.namespace, key, "deepLink", defaultValue);
    }

    /**
     * Sends only in developer mode, through either the flag or the system property, and posts the
     * payload on an AsyncTask background thread.
     */
    private static void reportConfigContext(final Context context, final JSONObject configInfo) {
            if (isConfigContextReportEnabled() || isAdbPropSet()) {
                AsyncTask<JSONObject, Void, ServerResponse> configContextTask = new AsyncTask<JSONObject, Void, ServerResponse>() {
                    @Override
                    protected ServerResponse doInBackground(final JSONObject... params) {

                        SharedPreferences settings = SdkUtils.getPrefs(context);
                        String appId = settings.getString("appId", "");
                        StringBuilder serverUrl = new StringBuilder();
                        // The target is the personalization endpoint plus "/info?userId=" and the
                        // user id, built by concatenation rather than Uri building.
                        serverUrl.append(new AppPreferences(context).getPersonalizationEndpoint());
                        serverUrl.append("/info");
                        serverUrl.append("?userId=");
                        serverUrl.append(Long.toString(SdkUtils.getUserIdTime(context)));
                        HttpRequest request = HttpRequest.post(serverUrl.toString(), params[0]);
                        request.header("appId", appId);
                        request.header("appSecret", SdkUtils.encode(Coordinator.appId));
                        request.header("algorithm", "SHA256");
                        request.header("Content-Type", "application/json");
                        request.header("Accept-Encoding", "application/json");
                        return request.execute();
                    }

                    @Override
                    protected void onPostExecute(final ServerResponse result) {
                        super.onPostExecute(result);
                    }
                };
                configContextTask.execute(configInfo);
            }
    }

    /**
     * The config is parsed into memory first, so a JSONException stops it from being persisted.
     */
    private static void save(JSONObject config, Context context) throws JSONException {
        loadToConfig(config);
        SdkUtils.saveString("AIQP_CONFIG", config.toString(), context);
    }

    private static void setAIQPSettings(String key, long value, Context context) {
        SdkUtils.saveLong(key, value, context);
    }

    /**
     * Stored as epoch milliseconds, whereas the sync delay is kept in seconds.
     */
    private static void setLastSyncTime(Context context) {
        setAIQPSettings(AIQP_SETTINGS_LAST_SYNC_TIME, System.currentTimeMillis(), context);
    }

    private static void setSyncDelay(Context context, long syncDelay) {
        setAIQPSettings(AIQP_SETTINGS_SYNC_DELAY, syncDelay, context);
    }

}
