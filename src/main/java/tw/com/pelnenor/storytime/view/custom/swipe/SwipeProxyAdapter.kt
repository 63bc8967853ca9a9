package tw.com.pelnenor.storytime.view.custom.swipe

import androidx.recyclerview.widget.RecyclerView

/**
 * Adapter of a list driven by a [SwipeController]: data changes go through the proxy calls, so
 * an open row is closed before the rows move.
 */
abstract class SwipeProxyAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

    private var swipeController: SwipeController? = null

    fun setWeSwipe(swipeController: SwipeController?) {
        this.swipeController = swipeController
    }

    fun proxyNotifyItemRemoved(position: Int) {
        swipeController?.closeAll()
        notifyItemRemoved(position)
    }

    fun proxyNotifyDataSetChanged() {
        swipeController?.closeAll()
        notifyDataSetChanged()
    }
}
