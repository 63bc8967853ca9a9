package tw.com.pelnenor.storytime.view.custom.swipe

import android.view.View

/**
 * What a swipeable row tells [SwipeController].
 */
object SwipeHelper {

    interface SwipeLayoutTypeCallBack {
        /** How far (px) the row may slide open, i.e. the width of the action behind it. */
        fun getSwipeWidth(): Float

        /** The view that slides aside to reveal the action. */
        fun needSwipeLayout(): View

        /** The view that is on screen while the row is closed. */
        fun onScreenView(): View
    }
}
