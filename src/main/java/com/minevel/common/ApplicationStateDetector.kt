package com.minevel.common

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.minevel.aiqua.geofence.GeofenceChecker
import com.minevel.aiqua.sdk.Coordinator
import com.minevel.aiqua.sdk.location.LocationProvider
import com.minevel.aiqua.sdk.repo.AppPreferences
import java.util.ArrayDeque
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicReference
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class ApplicationStateDetector {
    /**
     * The possible states that the app can be.
     */
    enum class AppState {
        /**
         * The app is in background.
         * "In background" does not mean the app is closed, but that the app has no visible activity
         * to the user.
         */
        BACKGROUND,

        /**
         * The app is in foreground.
         * "In foreground" means the app has a visible activity to the user.
         */
        FOREGROUND
    }

    /**
     * Interface implemented by other components to be notified when the state changes
     */
    interface StateListener {
        fun onStateChanged(oldState: AppState, updatedState: AppState)
    }

    companion object {
        @Volatile
        private var instance: ApplicationStateDetector? = null

        /**
         * Returns the singleton instance of the application state detector
         * @return The singleton instance
         */
        @JvmStatic
        fun getInstance(): ApplicationStateDetector =
            instance ?: synchronized(this) {
                instance ?: ApplicationStateDetector().also { instance = it }
            }

        /**
         * Registers the Activity Lifecycle callbacks into the application.
         * @param application The application
         * @param initialState The initial state
         */
        @JvmStatic
        fun start(application: Application, initialState: AppState) = getInstance().registerCallbacks(
            application,
            initialState
        )
    }

    private val lock = ReentrantLock()

    private var registered: Boolean = false

    private val currentState = AtomicReference<AppState>()

    private var listeners = ConcurrentLinkedQueue<StateListener>()

    private var startedActivities = ArrayDeque<Class<Activity>>()

    private fun log(message: String) {
        // Logging is disabled.
    }

    private fun updateState(newState: AppState) {
        val oldState = currentState.getAndSet(newState)
        log("App state changed: $oldState => $newState")
        for (listener in listeners) {
            log("Firing state changed: $listener")
            listener.onStateChanged(oldState, newState)
        }
    }

    private fun registerCallbacks(application: Application, initState: AppState): Unit = lock.withLock {
        if (registered) return

        currentState.set(initState)

        application.registerActivityLifecycleCallbacks(object :
            Application.ActivityLifecycleCallbacks {
            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivityResumed(activity: Activity) {
                lock.withLock {
                    val geofencingCapable = AppPreferences(activity).geofencingCapable
                    val locationProvider = LocationProvider(activity)
                    val geofenceChecker = GeofenceChecker(activity, locationProvider)
                    val insideYellowZone =  geofenceChecker.isInGeofence()
                    if (insideYellowZone && !geofencingCapable) {
                        Coordinator.getInstance(activity).fetchUserServerData(true, true, null)
                    }
                }
            }

            override fun onActivityStarted(activity: Activity): Unit = lock.withLock {

                log("Activity started: ${activity.javaClass.name}")

                val initCount = startedActivities.size
                startedActivities.push(activity.javaClass)
                log("Number of started activities increased from $initCount to ${startedActivities.size}")
                if (initCount == 0) {
                    updateState(AppState.FOREGROUND)
                }

                val intent = activity.intent ?: return

                val url = intent.data?.toString()?.trim() ?: return
                if (!url.matches(Regex("([A-Za-z]*://)?\\S*"))) {
                    return
                }

                // Only process one deep link per intent.
                if (!intent.getBooleanExtra("aiq_intent_handled", false)) {
                    intent.putExtra("aiq_intent_handled", true)
                    Coordinator.getInstance(activity.application).handleDeepLink(url)
                }
            }

            override fun onActivityStopped(activity: Activity): Unit = lock.withLock {

                log("Activity stopped: ${activity.javaClass.name}")

                val initCount = startedActivities.size
                if (!startedActivities.remove(activity.javaClass)) {
                    log("Ignoring activity not in stack: ${activity.javaClass.name}")
                    return
                }

                log("Number of started activities decreased from $initCount to ${startedActivities.size}")
                if (startedActivities.size == 0) {
                    updateState(AppState.BACKGROUND)
                }
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

            override fun onActivityDestroyed(activity: Activity) {}
        })

        registered = true
    }

    /**
     * Adds a listener if not already registered.
     *
     * @param listener The listener to add.
     * @return `true` if the listener is added, `false` if it is a duplicate.
     */
    fun addListener(listener: StateListener): Boolean = lock.withLock {
        if (listeners.contains(listener)) {
            log("Duplicated listener: $listener")
            return false
        } else {
            listeners.add(listener)
        }
        true
    }

    /**
     * Gets the app state.
     * @return The app state, or null if the callbacks have not been registered.
     */
    fun getState(): AppState? = currentState.get()
}
