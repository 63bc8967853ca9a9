package com.minevel.aideal

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Logs the visibility of the app's activities as behaviours.
 */
internal class ActivityHandler(private val behaviorLogger: BehaviorLogger) : Application.ActivityLifecycleCallbacks {

    override fun onActivityStarted(activity: Activity) {
        behaviorLogger.changeVisibility(VisibilityState.VISIBLE)
    }

    override fun onActivityStopped(activity: Activity) {
        behaviorLogger.changeVisibility(VisibilityState.HIDDEN)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
