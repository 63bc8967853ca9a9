package com.minevel.aiqua.sdk;

import android.util.Log;

/** Log categories of the SDK, each with the android.util.Log priority it is written at. */
public enum LogLevel {
    DEBUG(Log.DEBUG),
    DEVELOPER_ERRORS(Log.ERROR),
    SETTINGS(Log.INFO),
    AIQP(Log.INFO);

    final int priority;

    LogLevel(int priority) {
        this.priority = priority;
    }
}
