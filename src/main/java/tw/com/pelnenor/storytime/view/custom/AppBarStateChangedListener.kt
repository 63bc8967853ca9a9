package tw.com.pelnenor.storytime.view.custom

import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

/**
 * Reports when an AppBarLayout becomes fully expanded, fully collapsed or in between ([State]);
 * each state is reported once when it is entered.
 */
abstract class AppBarStateChangedListener<T : AppBarLayout?> : AppBarLayout.OnOffsetChangedListener {

    object State {
        const val IDLE = 0
        const val EXPANDED = 1
        const val COLLAPSED = 2
    }

    private var currentState = State.IDLE

    abstract fun onStateChanged(appBarLayout: T, state: Int)

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val state = when {
            verticalOffset == 0 -> State.EXPANDED
            abs(verticalOffset) >= appBarLayout.totalScrollRange -> State.COLLAPSED
            else -> State.IDLE
        }
        if (state != currentState) {
            currentState = state
            @Suppress("UNCHECKED_CAST")
            onStateChanged(appBarLayout as T, state)
        }
    }
}
