/*
 * Keeps a local inbox of server campaigns. fetchInboxMessages posts a FetchTask to a background
 * HandlerThread; the task requests the user endpoint, hands the response to PushAmplification,
 * pulls out in-app campaigns of type 4, and merges them into the static inboxes map. Entries are
 * keyed by notification id, capped at recordLimit, and persisted as one JSON object under
 * AIQ_INBOX, with read or deleted status carried across refreshes. loadInboxes restores the saved
 * entries that are still in their time window, and setStatus writes status changes straight back
 * to preferences.
 */
package com.syleza.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.minevel.aiqua.sdk.Coordinator;
import com.minevel.aiqua.sdk.LogLevel;
import com.minevel.aiqua.sdk.PushAmplification;
import com.minevel.aiqua.sdk.SdkUtils;
import com.minevel.aiqua.sdk.inapp.model.Campaign;
import com.minevel.aiqua.sdk.inapp.model.CampaignPayload;
import com.minevel.aiqua.sdk.inapp.model.InAppCampaign;
import com.minevel.aiqua.sdk.repo.AppPreferences;
import com.minevel.common.MinevelLogger;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An instance is one inbox message; the static members manage the shared collection and the fetch
 * thread.
 */
public class AiqInbox {

    static final String AIQ_INBOX = "AIQ_INBOX";
    private static final String LOG_TAG = "AiqInbox";
    private static Runnable inboxFetcherRunnable;
    private static HandlerThread handlerThread;
    private static Handler handler;
    /**
     * Caps both how many inbox campaigns one fetch collects and how many entries the map keeps
     * after a merge.
     */
    public static int recordLimit = 50;

    public final String notificationId;
    public final String image;
    public final String text;
    public final String deepLink;
    public final String title;
    public final JSONObject qgPayload;
    public final long startTime;
    public final long endTime;
    /**
     * The only mutable field; it starts UNREAD and is replaced by the saved or previous status
     * when one exists.
     */
    public AiqInbox.Status status;

    /**
     * A TreeMap sorted by the string form of the notification id, so trimming drops the smallest
     * strings first; for example, "100" sorts before "99".
     */
    public static final TreeMap<String, AiqInbox> inboxes = new TreeMap<>();

    AiqInbox(String notificationId, String image, String deepLink, String title, String text,
             JSONObject qgPayload, long startTime, long endTime) {
        this.notificationId = notificationId;
        this.image = image;
        this.deepLink = deepLink;
        this.title = title;
        this.text = text;
        this.qgPayload = qgPayload;
        this.startTime = startTime;
        this.endTime = endTime;
        this.status = Status.UNREAD;
    }

    public static void fetchInboxMessages(Context context, FetchCallback callback) {
        // The thread is created and started on first use, and the handler is rebuilt whenever it
        // does not run on this thread's looper.
        if (handlerThread == null) {
            handlerThread = new HandlerThread("InboxFetcher");
        }

        if (!handlerThread.isAlive()) {
            handlerThread.start();
        }

        if (handler == null || handler.getLooper() != handlerThread.getLooper()) {
            handler = new Handler(handlerThread.getLooper());
        }

        final Context appContext = context.getApplicationContext();

        // Each call posts a new task. Tasks on the single thread run one at a time in posting
        // order, and the callback runs on that thread.
        inboxFetcherRunnable = new FetchTask(appContext, callback);
        handler.post(inboxFetcherRunnable);
    }

    static class FetchTask implements Runnable {

        Context context;
        FetchCallback callback;

        public FetchTask(Context context, FetchCallback callback) {
            this.context = context;
            this.callback = callback;
        }

        @Override
        public void run() {
            SharedPreferences settings = SdkUtils.getPrefs(context);
            String appId = settings.getString("appId", "");
            String userId = Long.toString(SdkUtils.getUserIdTime(context));

            // Without an appId no request is made, and the callback reports failure.
            if (appId.equals("")) {
                SdkUtils.log(LogLevel.DEVELOPER_ERRORS, LOG_TAG, "fetchInboxMessages: cannot find appId");
                callback.onInboxFetched(false, "cannot find appId");
                return;
            }

            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            InputStream inputStream = null;
            try {
                String baseUrl = new AppPreferences(context).getUserEndpoint();
                String urlString = Uri.parse(baseUrl).buildUpon()
                        .appendQueryParameter("device", "android")
                        .appendQueryParameter("appId", appId)
                        .appendQueryParameter("userId", userId)
                        .appendQueryParameter("inapp", "1")
                        .appendQueryParameter("pushNotifications", PushAmplification.enabled ? "1" : "0")
                        .toString();
                URL url = new URL(urlString);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.connect();

                int code = urlConnection.getResponseCode();
                // Any status other than 200 reports failure with the code and leaves the stored
                // inboxes untouched.
                if (code == HttpURLConnection.HTTP_OK) {
                    inputStream = urlConnection.getInputStream();
                    reader = new BufferedReader(new InputStreamReader(inputStream));
                    String responseBody = reader.lines().collect(java.util.stream.Collectors.joining("\n"));
                    Log.d(LOG_TAG, responseBody);
                    JSONObject responseJson = new JSONObject(responseBody);
                    // parsing push campaigns.
                    try {
                        PushAmplification.process(context, responseJson);
                    } catch (Exception e) {
                        SdkUtils.log(LogLevel.DEBUG, LOG_TAG, "Exception in processing push amplification: %s", e);
                    }
                    // parsing inbox campaigns.
                    JSONObject inapps = responseJson.optJSONObject("inapp");
                    // A response with no "inapp" object counts as success and does not change the
                    // map.
                    if (inapps == null) {
                        callback.onInboxFetched(true, "");
                        return;
                    }

                    final CampaignPayload payload = CampaignPayload.parse(inapps);
                    final List<Campaign> allCampaigns = payload.getCampaigns();
                    final Map<String, AiqInbox> newInboxes = new HashMap<>();

                    // Stops once recordLimit distinct ids are collected; a duplicate id overwrites
                    // an earlier one and does not add to the count.
                    for (int i = 0; i < allCampaigns.size() && newInboxes.size() < recordLimit; i++) {
                        final Campaign campaign = allCampaigns.get(i);
                        final InAppCampaign inApp = campaign.getInApp();
                        if (inApp.getType() == 4) {
                            // 4 means inbox campaign.
                            String key = Long.toString(inApp.getNotificationId());
                            AiqInbox inbox = getAiqInbox(campaign.getInApp());
                            newInboxes.put(key, inbox);
                        }
                    }
                    // Merges into the shared map and persists it before the callback reports
                    // success.
                    updateInboxes(context, newInboxes);
                    callback.onInboxFetched(true, "");
                } else {
                    callback.onInboxFetched(false, "ResponseCode: " + code);
                }
            } catch (Throwable t) {
                SdkUtils.log(LogLevel.DEBUG, LOG_TAG, "Exception in fetch/add Inbox campaigns : %s", t);
                MinevelLogger.e(t, "Exception in fetch/add Inbox campaigns.");
                Coordinator.getInstance(context).logException(
                        SdkUtils.buildErrorPayload(
                                context,
                                new Exception("Exception in fetch/add Inbox campaigns.", t)
                        )
                );
                callback.onInboxFetched(false, String.valueOf(t));
            } finally {
                SdkUtils.closeQuietly(inputStream);
                SdkUtils.closeQuietly(reader);
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
        }
    }

    public interface FetchCallback {
        void onInboxFetched(boolean isSucceed, String error);
    }

    /**
     * Clears memory only; preferences keep the old entries until the next store, and loadInboxes
     * can bring them back.
     */
    public static synchronized void clearAiqInbox() {
        inboxes.clear();
    }

    public static AiqInbox getAiqInbox(InAppCampaign campaign) {
        String notificationId = Long.toString(campaign.getNotificationId());
        String image = campaign.getImageUrl();
        String deepLink = campaign.getDeepLink();
        String title = campaign.getTitle();
        String text = campaign.getText();
        // The payload is wrapped in a new JSONObject when present and is null otherwise.
        JSONObject qgPayload = campaign.getQgPayload() != null ? new JSONObject(campaign.getQgPayload()) : null;
        long startTime = campaign.getStartTime();
        long endTime = campaign.getEndTime();
        return new AiqInbox(notificationId, image, deepLink, title, text, qgPayload, startTime, endTime);
    }

    /**
     * Replaces the map with saved entries whose window includes now. An empty or "{}" string
     * leaves the map as it is.
     */
    public static synchronized void loadInboxes(Context context) {
        String inboxesString = SdkUtils.getString(context, AIQ_INBOX);
        if (!inboxesString.equals("") && !inboxesString.equals("{}")) {
            try {
                JSONObject inboxIdsJson = new JSONObject(inboxesString);
                Iterator it = inboxIdsJson.keys();
                TreeMap<String, AiqInbox> existingInboxes = new TreeMap<>();
                while (it.hasNext()) {
                    String key = (String) it.next();
                    JSONObject singleInboxJson = inboxIdsJson.getJSONObject(key);
                    // Times are in seconds and are compared to milliseconds after multiplying by
                    // 1000. For example, start 1000 and end 2000 keep an entry while now is in
                    // [1,000,000, 2,000,000). A missing end reads as 0, so the entry is dropped.
                    long start = singleInboxJson.optLong("startTime");
                    long end = singleInboxJson.optLong("endTime");
                    if (System.currentTimeMillis() >= start * 1000 && System.currentTimeMillis() < end * 1000) {
                        String notificationId = singleInboxJson.getString("notificationId");
                        String image = singleInboxJson.optString("image", null);
                        String deepLink = singleInboxJson.optString("deepLink", null);
                        String title = singleInboxJson.getString("title");
                        String text = singleInboxJson.getString("text");
                        JSONObject qgPayload = singleInboxJson.optJSONObject("qgPayload");
                        long startTime = singleInboxJson.getLong("startTime");
                        long endTime = singleInboxJson.getLong("endTime");
                        AiqInbox inbox = new AiqInbox(notificationId, image, deepLink, title, text,
                                qgPayload, startTime, endTime);
                        inbox.status = Status.valueOf(singleInboxJson.getString("status"));
                        existingInboxes.put(key, inbox);
                    }
                }
                // The swap happens only after every entry parses, so a JSONException leaves the
                // previous map in place.
                inboxes.clear();
                inboxes.putAll(existingInboxes);
            } catch (JSONException e) {
                SdkUtils.logException(e, LOG_TAG, "Load inboxes exception");
            }
        }
    }

    /**
     * Rewrites the whole stored object from the map each time; an entry whose toJSON fails is left
     * out.
     */
    static synchronized void storeInboxes(Context context) {
        JSONObject inboxesIdsJson = new JSONObject();
        for (String key : inboxes.keySet()) {
            try {
                inboxesIdsJson.put(key, inboxes.get(key).toJSON());
            } catch (JSONException e) {
                SdkUtils.logException(e, LOG_TAG, "Store inboxes exception");
            }
        }
        SdkUtils.saveString(AIQ_INBOX, inboxesIdsJson.toString(), context);
    }

    /**
     * Takes the caller's lock like the other static mutators.
     */
    public static synchronized void updateInboxes(Context context, Map<String, AiqInbox> newInboxes) {
        for (String key : newInboxes.keySet()) {
            AiqInbox inbox = newInboxes.get(key);
            // An in-window entry keeps the status of any entry already held under its key. An
            // entry outside its window is removed, and ids absent from newInboxes stay as they
            // are.
            if (System.currentTimeMillis() >= inbox.startTime * 1000 && System.currentTimeMillis() < inbox.endTime * 1000) {
                if (inboxes.containsKey(key)) {
                    inbox.status = inboxes.get(key).status;
                }
                inboxes.put(key, inbox);
            } else {
                inboxes.remove(key);
            }
        }
        // Trims from the lowest key until the size is at most recordLimit, then persists the
        // result.
        while (inboxes.size() > recordLimit) {
            inboxes.pollFirstEntry();
        }
        storeInboxes(context);
    }

    /**
     * Writes notificationId as a number into the given details object, so the caller's object is
     * changed.
     */
    public void logEvent(Context context, String eventName, JSONObject eventDetails, Double eventValue, String currencyCode) {
        if (eventDetails == null) {
            eventDetails = new JSONObject();
        }
        try {
            eventDetails.put("notificationId", Long.parseLong(notificationId));
            Coordinator.getInstance(context).logCurrencyValuedEvent(eventName, eventDetails, eventValue, currencyCode);
        } catch (JSONException e) {
            SdkUtils.logException(e, LOG_TAG, "Log event exception");
        }
    }

    /**
     * The held entry may be a different object from this one after a refresh, so both are updated
     * before the map is saved under the class lock.
     */
    public void setStatus(Context context, Status status) {
        synchronized (AiqInbox.class) {
            this.status = status;
            AiqInbox held = inboxes.get(notificationId);
            if (held != null) {
                held.status = status;
            }
            storeInboxes(context);
        }
    }

    /**
     * Keys match what loadInboxes reads. Per org.json, putting a null image, deepLink or payload
     * leaves that key out, and loadInboxes then reads it back as null.
     */
    JSONObject  toJSON() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("notificationId", notificationId);
        obj.put("image", image);
        obj.put("deepLink", deepLink);
        obj.put("title", title);
        obj.put("text", text);
        obj.put("qgPayload", qgPayload);
        obj.put("startTime", startTime);
        obj.put("endTime", endTime);
        obj.put("status", status.name());
        return obj;
    }

    public enum Status {UNREAD, READ, DELETED}
}
