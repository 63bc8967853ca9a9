/*
 * Each static method forwards its arguments unchanged to the SdkUtils method of the same role and
 * returns its result, so the package's Java classes reach these helpers through one
 * package-private class.
 */
package com.minevel.aiqua.sdk;

import android.content.Context;

import java.io.Closeable;

/** Static helpers used by the SDK's Java classes; the work is done by {@link SdkUtils}. */
class Utils {
    static void log(LogLevel level, String tag, String message, Object... args) {
        SdkUtils.log(level, tag, message, args);
    }

    static void logException(Throwable e, String tag, String message) {
        SdkUtils.logException(e, tag, message);
    }

    static String getSdkVersion() {
        return SdkUtils.getSdkVersion();
    }

    static boolean isNotEmpty(String value) {
        return SdkUtils.isNotEmpty(value);
    }

    /**
     * Returns the stored id from getStoredUserId, not the getUserIdTime value that
     * UserServerFetcher and DataCollector put in their requests.
     */
    static Long getUserId(Context context) {
        return SdkUtils.getStoredUserId(context);
    }

    static void closeQuietly(Closeable closeable) {
        SdkUtils.closeQuietly(closeable);
    }
}
