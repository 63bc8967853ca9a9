/*
 * Wraps the thread's default uncaught-exception handler as it was at construction time. For a
 * crash whose stack trace mentions any listed package or class name, it builds a JSON error item
 * with the trace plus device, app and SDK details. It posts that item over HTTP from a separate
 * thread and waits at most three seconds. Every crash, whether reported or not, is then handed to
 * the wrapped handler.
 */
package com.minevel.aiqua.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.Log;

import com.minevel.aiqua.sdk.repo.AppPreferences;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * This does both detecting error and sending report to rollbar.
 */
class RollbarUncaughtHandler implements Thread.UncaughtExceptionHandler {
    /**
     * A crash is reported when its full stack trace, including causes, contains any of these
     * strings. The check is a plain substring match, so any frame from these packages or classes
     * qualifies.
     */
    private static final String[] EXCLUDED_PACKAGES = {
            "com.syleza.sdk",
            "com.minevel",
            "androidx.core.app.AiquaJobIntentService",
            "androidx.core.app.AiquaJobServiceEngineImpl"
    };
    //Default Exception Handler
    Thread.UncaughtExceptionHandler defaultHandler;
    //Context for getting package and device info.
    Context context;
    /**
     * Sent both as the person id and inside the custom data.
     */
    String appId;

    public RollbarUncaughtHandler(Context context, String appId) {
        this.context = context;
        this.appId = appId;

        // Get hold of the default exception handler
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    /**
     * Any failure is logged and the partly built object is returned. access_token is put before
     * the nested data object is built, so a failure there leaves only the token. A failed package
     * lookup leaves the object empty.
     */
    private JSONObject buildReportBody(Context context, String stackTrace) {
        JSONObject reportObj = new JSONObject();
        try {
            ApplicationInfo applicationInfo = context.getApplicationContext().getApplicationInfo();
            PackageInfo pinfo = null;
            pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String appVersionName = pinfo.versionName;
            AppPreferences appPreferences = new AppPreferences(context);
            reportObj.put("access_token", "YOUR_ROLLBAR_ACCESS_TOKEN")
                     .put("data", new JSONObject()
                             .put("environment", "production")
                             .put("body", new JSONObject()
                                     .put("message", new JSONObject().put("body", stackTrace))
                                     .put("level", "error")
                                     .put("timestamp", Long.toString(System.currentTimeMillis() / 1000))
                                     .put("code_version", Utils.getSdkVersion())
                                     .put("aiq_sdk_sub_type", appPreferences.getSdkSubType())
                                     .put("aiq_sdk_sub_version", appPreferences.getSdkSubVersion())
                                     .put("platform", "android")
                                     .put("language", "java")
                                     .put("context", "refer_to_the_message")
                                     .put("client", new JSONObject()
                                             .put("model", Build.MANUFACTURER + " " + Build.MODEL)
                                             .put("os_version", Build.VERSION.SDK)
                                             .put("target_sdk_version", applicationInfo.targetSdkVersion)
                                             .put("app_version", appVersionName)
                                             .put("identifier", context.getPackageName())
                                             .put("build_number", Build.VERSION.RELEASE)
                                           )
                                     .put("person", new JSONObject()
                                             .put("id", appId)
                                           )
                                     .put("custom", new JSONObject()
                                             .put("user_id", Utils.getUserId(context))
                                             .put("app_id", appId)
                                             .put("sdk_version", Utils.getSdkVersion())
                                             .put("aiq_sdk_sub_type", appPreferences.getSdkSubType())
                                             .put("aiq_sdk_sub_version", appPreferences.getSdkSubVersion())
                                           )
                                   ));
        } catch (Exception e) {
            Utils.logException(e, "AiqUncaughtExceptionHandler", "Get stack trace body exception");
        }
        return reportObj;
    }

    private void sendReport(String stackTrace) {
        OutputStream os = null;
        HttpURLConnection con = null;
        try {
            URL url = new URL("https://api.rollbar.com/api/1/item/");
            con = (HttpURLConnection) url.openConnection();
            con.setRequestMethod("POST");
            con.setRequestProperty("content-type", "application/json");

            // getOutputStream already opens the connection and the body is written through it, so
            // the later connect call adds nothing.
            os = con.getOutputStream();
            JSONObject requestBody = buildReportBody(context, stackTrace);
            os.write(requestBody.toString().getBytes("UTF-8"));
            os.flush();

            // Connect (post) and get response code
            con.connect();
            // Reading the response code is what waits for the server's reply. The code is logged
            // but not checked.
            int responseCode = con.getResponseCode();

            // Log responseCode
            Utils.log(LogLevel.DEBUG, "AiqUncaughtExceptionHandler", "sendReport; responseCode: " + responseCode);
        } catch (Exception e) {
            // Failures such as a missing network are only logged, so the crash still reaches the
            // wrapped handler.
            Utils.logException(e, "AiqUncaughtExceptionHandler", "Send report exception");
        } finally {
            Utils.closeQuietly(os);
            if (con != null)
                con.disconnect();
        }
    }

    private boolean isSdkException(Throwable throwable) {
        // Log.getStackTraceString returns an empty string when the cause chain contains an
        // UnknownHostException, so such crashes never match and are not reported.
        String stackTrace = Log.getStackTraceString(throwable);
        for (String excluded : EXCLUDED_PACKAGES)
            if (stackTrace.contains(excluded))
                return true;

        return false;
    }

    @Override
    public void uncaughtException(Thread thread, final Throwable ex) {
        if (isSdkException(ex)) {
            //Sending report in a new thread
            Thread reportThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    //Send exception report to RollBar
                    final String stackTrace = Log.getStackTraceString(ex);
                    sendReport(stackTrace);
                }
            });
            reportThread.start();
            try {
                // wait 3 seconds for report posting to be completed.
                reportThread.join(3000);
            } catch (InterruptedException e) {
                // On interruption the wait simply ends, and the crash is passed on without waiting
                // further for the report.
                e.printStackTrace();
            }
        }
        // Always delegated, whether or not a report was sent, so the crash still gets its usual
        // handling.
        defaultHandler.uncaughtException(thread, ex);
    }
}
