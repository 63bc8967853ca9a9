/*
 * Counts the app's started activities and tells the behavior logger about visibility only when
 * that count crosses zero, so moving between the app's own activities, where the next starts
 * before the previous stops, logs nothing.
 */
package com.minevel.aideal

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Logs the visibility of the app's activities as behaviours.
 */
internal class ActivityHandler(private val behaviorLogger: BehaviorLogger) : Application.ActivityLifecycleCallbacks {

    /**
     * Activities started but not yet stopped; a stop never takes it below zero.
     */
    private var startedActivities = 0

    override fun onActivityStarted(activity: Activity) {
        if (startedActivities++ == 0) behaviorLogger.changeVisibility(VisibilityState.VISIBLE)
    }

    override fun onActivityStopped(activity: Activity) {
        if (startedActivities > 0 && --startedActivities == 0) behaviorLogger.changeVisibility(VisibilityState.HIDDEN)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
