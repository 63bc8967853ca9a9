/*
 * Static helpers that the rest of the SDK calls directly. Most state sits in one private
 * SharedPreferences file from getPrefs; the typed getters and setters and their alias names all go
 * through it, and writes use apply. It also makes the stored user id, pushes device settings to
 * the Coordinator as attributes, records the last received and clicked notification with a time in
 * seconds, and converts exceptions, maps and strings into JSON, Bundles and SHA-256 hex.
 */
package com.minevel.aiqua.sdk;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.firebase.messaging.FirebaseMessaging;
import com.minevel.aiqua.sdk.location.LocationProvider;
import com.minevel.aiqua.sdk.repo.AppPreferences;
import com.syleza.sdk.DataTrackingConfig;

import java.io.Closeable;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Static helpers of the SDK: its preferences, logging, user id, device settings and small conversions. */
public class SdkUtils {
    private static final String PREFS_NAME = "com.syleza.sdk";
    private static final String SDK_VERSION = "1.0.0";

    /**
     * All preference reads and writes below go through this one file, private to the app.
     */
    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** Reads a preference of the type of defaultValue (String when it is null). */
    @SuppressWarnings("unchecked")
    public static <T> T getPreference(Context context, String key, T defaultValue) {
        SharedPreferences prefs = getPrefs(context);
        // The default's class picks the getter, checked in this order; a null default falls
        // through to getString and yields null for a missing key. SharedPreferences throws
        // ClassCastException when the stored value has another type.
        if (defaultValue instanceof Long) return (T) Long.valueOf(prefs.getLong(key, (Long) defaultValue));
        if (defaultValue instanceof Boolean) return (T) Boolean.valueOf(prefs.getBoolean(key, (Boolean) defaultValue));
        if (defaultValue instanceof Integer) return (T) Integer.valueOf(prefs.getInt(key, (Integer) defaultValue));
        if (defaultValue instanceof Float) return (T) Float.valueOf(prefs.getFloat(key, (Float) defaultValue));
        return (T) prefs.getString(key, (String) defaultValue);
    }

    /** Stores a preference by the type of value; null removes it. */
    public static <T> void setPreference(String key, T value, Context context) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        // A null value removes the key; types other than the four boxed ones are stored as text,
        // e.g. a Double 1.5 becomes "1.5".
        if (value == null) editor.remove(key);
        else if (value instanceof Long) editor.putLong(key, (Long) value);
        else if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof Float) editor.putFloat(key, (Float) value);
        else editor.putString(key, value.toString());
        // apply updates the in-memory values at once and writes to disk in the background.
        editor.apply();
    }

    public static void clearPreferences(Context context) {
        // Clears every key in the file, including the user id, so the next getUserIdTime makes a
        // new one.
        getPrefs(context).edit().clear().apply();
    }

    public static void putString(String key, String value, Context context) {
        setPreference(key, value, context);
    }

    public static void putLong(String key, long value, Context context) {
        setPreference(key, value, context);
    }

    public static void putBoolean(String key, boolean value, Context context) {
        setPreference(key, value, context);
    }

    /**
     * The save* methods are aliases of the put* methods.
     */
    public static void saveString(String key, String value, Context context) {
        putString(key, value, context);
    }

    public static void saveLong(String key, long value, Context context) {
        putLong(key, value, context);
    }

    public static void saveBoolean(String key, boolean value, Context context) {
        putBoolean(key, value, context);
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return getPrefs(context).getLong(key, defaultValue);
    }

    public static String getString(Context context, String key) {
        // A missing key gives "", which callers treat as no value.
        return getPrefs(context).getString(key, "");
    }

    public static Boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getPrefs(context).getBoolean(key, defaultValue);
    }

    /** Current time in seconds. */
    public static long now() {
        // Integer division drops the milliseconds, e.g. 12999 ms gives 12 s.
        return System.currentTimeMillis() / 1000;
    }

    public static void log(LogLevel level, String tag, String message, Object... args) {
        // The message is formatted only when arguments are given, so a message with a literal %
        // and no arguments prints as it is.
        Log.println(level.priority, tag, args.length == 0 ? message : String.format(message, args));
    }

    public static void log(Throwable e, String tag, String message) {
        Log.e(tag, message, e);
    }

    /**
     * logException, like log with a Throwable, always writes at error priority.
     */
    public static void logException(Throwable e, String tag, String message) {
        log(e, tag, message);
    }

    public static boolean isNonEmpty(String value) {
        return value != null && !value.isEmpty();
    }

    /**
     * Alias of isNonEmpty: null or "" gives false.
     */
    public static boolean isNotEmpty(String value) {
        return isNonEmpty(value);
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    /** The SDK user id: the creation time of the install's id in milliseconds, made on first use. */
    public static long getUserIdTime(Context context) {
        SharedPreferences prefs = getPrefs(context);
        // First use stores the current millisecond time as both userId and userIdCreateTime; later
        // calls return the stored userId unchanged.
        if (!prefs.contains("userId")) {
            long userId = System.currentTimeMillis();
            prefs.edit().putLong("userId", userId).putLong("userIdCreateTime", userId).apply();
            return userId;
        }
        return prefs.getLong("userId", 0L);
    }

    public static Long getStoredUserId(Context context) {
        return getUserIdTime(context);
    }

    /** The stored user id as it is, without making one ("" when there is none). */
    public static String getUserIdRaw(Context context) {
        SharedPreferences prefs = getPrefs(context);
        // Unlike getUserIdTime, this never writes, so it can check for an id without making one.
        return prefs.contains("userId") ? String.valueOf(prefs.getLong("userId", 0L)) : "";
    }

    /** Sends the device settings (OS, model, app version, push token and what the tracking config allows) as user attributes. */
    public static void syncSettings(final Context context) {
        final Coordinator coordinator = Coordinator.getInstance(context);
        coordinator.collectAttribute("os", "android");
        coordinator.collectAttribute("osVersion", Build.VERSION.RELEASE);
        coordinator.collectAttribute("model", Build.MANUFACTURER + " " + Build.MODEL);
        // Each attribute is collected separately through the Coordinator; this one reflects
        // whether notifications from the app are currently allowed.
        coordinator.collectAttribute("pushEnabled", NotificationManagerCompat.from(context).areNotificationsEnabled());
        try {
            coordinator.collectAttribute("appVersion", DeviceInfo.getAppInfo(context).optString("verName"));
        } catch (JSONException e) {
            logException(e, "SdkUtils", "App info exception");
        }
        try {
            // The token is collected later, when the task succeeds; the catch covers only
            // exceptions thrown while starting the request.
            FirebaseMessaging.getInstance().getToken().addOnSuccessListener(token -> coordinator.collectAttribute("gcmId", token));
        } catch (Exception e) {
            logException(e, "SdkUtils", "Push token is not available");
        }
        DataTrackingConfig config = coordinator.getDataTrackingConfig();
        // Location is sent only when the tracking config allows it and a last location is known.
        if (config.getCollectLocation()) {
            Location location = new LocationProvider(context).getLastLocation();
            if (location != null) {
                coordinator.collectAttribute("latitude", location.getLatitude());
                coordinator.collectAttribute("longitude", location.getLongitude());
            }
        }
        if (config.getCollectAaid()) {
            // Runs on its own thread because the advertising id lookup blocks and must not run on
            // the main thread; any failure there is logged and skips aaid.
            new Thread(() -> {
                try {
                    coordinator.collectAttribute("aaid", AdvertisingIdClient.getAdvertisingIdInfo(context).getId());
                } catch (Exception e) {
                    logException(e, "SdkUtils", "Advertising id is not available");
                }
            }).start();
        }
    }

    /** Called after the data tracking config changed: sends the settings again under the new config. */
    public static void notifyConfigChanged(Context context) {
        // Resends every setting, including those the new config now allows.
        syncSettings(context);
    }

    public static void resetUserDetailCache(Context context) {
        // "{}" rather than removing the key, so the cache reads as an empty JSON object.
        new AppPreferences(context).setUserDetailsAsString("{}");
    }

    /**
     * Only these five kinds are accepted; null is rejected since instanceof is false for null.
     */
    public static boolean isSupportedValue(Object value) {
        return value instanceof String || value instanceof Number || value instanceof Boolean
                || value instanceof JSONObject || value instanceof JSONArray;
    }

    /** Builds the parameters of a qg_exception event from an exception. */
    public static JSONObject wrapException(Context context, Exception exception) {
        JSONObject payload = new JSONObject();
        try {
            // A null message becomes the text "null". If a put fails, the fields added before it
            // stay in the returned payload.
            payload.put("message", String.valueOf(exception.getMessage()))
                    .put("stackTrace", Log.getStackTraceString(exception))
                    .put("sdkVersion", getSdkVersion())
                    .put("osVersion", Build.VERSION.RELEASE)
                    .put("packageName", context.getPackageName());
        } catch (JSONException e) {
            logException(e, "SdkUtils", "Wrap exception failed");
        }
        return payload;
    }

    public static JSONObject buildErrorPayload(Context context, Exception exception) {
        return wrapException(context, exception);
    }

    public static void closeQuietly(Closeable closeable) {
        // A null closeable is ignored and an IOException on close is swallowed.
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    /** Reads an Android system property (e.g. one set with adb setprop); null when it cannot be read. */
    public static String getSystemProperty(String name) {
        try {
            // android.os.SystemProperties is not public SDK API, so it is reached by reflection;
            // any failure, including a missing class or method, gives null.
            return (String) Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, name);
        } catch (Exception e) {
            return null;
        }
    }

    /** SHA-256 of the value as lower-case hex. */
    public static String encode(String value) {
        try {
            // A null value is hashed as the text "null". %02x prints each byte, negative ones too,
            // as two hex digits, giving 64 characters; any failure returns "".
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(String.valueOf(value).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            logException(e, "SdkUtils", "Encode failed");
            return "";
        }
    }

    public static Bundle toBundle(Map<String, ?> map) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            Object value = entry.getValue();
            // Integer, Long, Double and Boolean keep their types; null and JSONObject.NULL are
            // skipped; anything else, such as a nested JSONObject or a Float, is stored as its
            // toString text.
            if (value instanceof Integer) bundle.putInt(entry.getKey(), (Integer) value);
            else if (value instanceof Long) bundle.putLong(entry.getKey(), (Long) value);
            else if (value instanceof Double) bundle.putDouble(entry.getKey(), (Double) value);
            else if (value instanceof Boolean) bundle.putBoolean(entry.getKey(), (Boolean) value);
            else if (value != null && value != JSONObject.NULL) bundle.putString(entry.getKey(), value.toString());
        }
        return bundle;
    }

    /** Records a clicked notification or campaign for the click attribution window. */
    public static void trackInteraction(Context context, long notificationId) {
        // Stored under lastClickNotification; recordLastNotificationId uses lastNotification, and
        // a later record replaces the earlier one.
        putNotification("lastClickNotification", notificationId, context);
    }

    /** Records a received or displayed notification or campaign for the attribution window. */
    public static void recordLastNotificationId(Context context, long notificationId) {
        putNotification("lastNotification", notificationId, context);
    }

    private static void putNotification(String key, long notificationId, Context context) {
        try {
            // The value is JSON such as {"id":42,"time":1234}, with time in seconds from now().
            putString(key, new JSONObject().put("id", notificationId).put("time", now()).toString(), context);
        } catch (JSONException e) {
            logException(e, "SdkUtils", "Record notification failed");
        }
    }

    public static void openDeepLink(Context context, String link, Bundle extras) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        if (extras != null) intent.putExtras(extras);
        // Needed because the context may not be an activity, and starting an activity from any
        // other context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // A link no app can open is logged instead of thrown.
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            logException(e, "SdkUtils", "No activity for deep link " + link);
        }
    }
}
