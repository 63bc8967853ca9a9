/*
 * Publishes whether the whole app process is in the foreground as a StateFlow. The singleton
 * registers itself with the process lifecycle when Hilt constructs it. Each lifecycle event is
 * then mapped to a value in one MutableStateFlow, and only this observer writes that flow. Callers
 * read it through isAppInForeground() and may collect it for changes.
 */
package tw.com.pelnenor.storytime.app

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import timber.log.Timber

/**
 * Tracks the app's foreground/background state using `ProcessLifecycleOwner`.
 *
 * The state is `true` after ON_START, `false` after ON_STOP and `null` on ON_CREATE / ON_DESTROY.
 */
@Singleton
class AppLifecycleManager @Inject constructor() : LifecycleEventObserver {
    /**
     * Starts as null, so collectors see "unknown" until the first lifecycle event arrives.
     */
    private val _isAppInForeground: MutableStateFlow<Boolean?> = MutableStateFlow(null)
    private val isAppInForeground: StateFlow<Boolean?> = _isAppInForeground.asStateFlow()

    init {
        // Adding an observer replays events up to the current state. If the app is already visible
        // at construction, ON_CREATE and then ON_START are delivered at once, and the value ends
        // at true. Lifecycle registries expect this call on the main thread.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        Timber.d("AppLifecycleState class initialized via Hilt constructor injection.")
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        Timber.d("AppLifecycleManager onStateChanged: $event")
        // ON_RESUME and ON_PAUSE fall into the no-op branch, so a paused but started app still
        // counts as foreground.
        when (event) {
            Lifecycle.Event.ON_CREATE -> _isAppInForeground.value = null
            Lifecycle.Event.ON_START -> {
                Timber.d("App entered foreground.")
                _isAppInForeground.value = true
            }

            Lifecycle.Event.ON_STOP -> {
                Timber.d("App entered background.")
                _isAppInForeground.value = false
            }

            Lifecycle.Event.ON_DESTROY -> _isAppInForeground.value = null
            else -> { /* no-op */
            }
        }
    }

    /**
     * Exposes the read-only view, so callers can observe but never set the state.
     */
    fun isAppInForeground() = isAppInForeground
}
