package com.minevel.aiqua.sdk;

import android.util.Log;

/** Error-logging helper used by androidx.core.app.AiquaJobIntentService. */
public class t {
    public static void a(Throwable e, String tag, String message) {
        Log.e(tag, message, e);
    }
}
