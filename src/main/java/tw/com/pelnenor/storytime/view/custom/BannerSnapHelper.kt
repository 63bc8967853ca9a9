package tw.com.pelnenor.storytime.view.custom

import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Snaps a horizontal banner list to the centered item and reports the user's drag, the position
 * it settled on and reaching the end of the list.
 */
abstract class BannerSnapHelper : LinearSnapHelper() {

    abstract fun onDragView()

    abstract fun onSnapIdle(pos: Int)

    abstract fun onScrollToBottom()

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            when (newState) {
                RecyclerView.SCROLL_STATE_DRAGGING -> onDragView()
                RecyclerView.SCROLL_STATE_IDLE -> {
                    val layoutManager = recyclerView.layoutManager ?: return
                    val snapView = findSnapView(layoutManager) ?: return
                    onSnapIdle(layoutManager.getPosition(snapView))
                    if (!recyclerView.canScrollHorizontally(1)) onScrollToBottom()
                }
            }
        }
    }

    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        super.attachToRecyclerView(recyclerView)
        recyclerView?.removeOnScrollListener(scrollListener)
        recyclerView?.addOnScrollListener(scrollListener)
    }
}
