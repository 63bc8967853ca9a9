/*
 * Follows touches as an item-touch listener. ACTION_DOWN picks the touched row and notes the
 * finger position, and a mostly horizontal move past touch slop makes the controller take the
 * gesture. Later moves shift that row's swipe layout until release decides between open and
 * closed. openRow holds the single open row, which is closed when another row is touched, when it
 * is recycled, or by closeAll.
 */
package tw.com.pelnenor.storytime.view.custom.swipe

import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * Swipe-to-reveal for a RecyclerView whose view holders implement
 * [SwipeHelper.SwipeLayoutTypeCallBack]: dragging a row to the left slides its swipe layout aside
 * by at most its swipe width; released past half of it the row stays open, else it closes. One
 * row is open at a time.
 */
class SwipeController private constructor(recyclerView: RecyclerView) : RecyclerView.OnItemTouchListener {

    private val touchSlop = ViewConfiguration.get(recyclerView.context).scaledTouchSlop
    private var openRow: SwipeHelper.SwipeLayoutTypeCallBack? = null
    private var draggedRow: SwipeHelper.SwipeLayoutTypeCallBack? = null
    private var downX = 0f
    private var downY = 0f
    private var startTranslation = 0f
    private var isDragging = false

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = e.x
                downY = e.y
                isDragging = false
                // Rows whose holders do not implement the callback give null, and then the gesture
                // is never taken.
                draggedRow = rv.findChildViewUnder(e.x, e.y)?.let { rv.getChildViewHolder(it) as? SwipeHelper.SwipeLayoutTypeCallBack }
                if (openRow != null && openRow !== draggedRow) close(openRow)
                // Starting from the current offset lets an open row be dragged on from -width
                // instead of jumping to 0.
                startTranslation = draggedRow?.needSwipeLayout()?.translationX ?: 0f
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = e.x - downX
                // Only horizontal moves count: with a slop of 8 px, dx 20 and dy 5 starts a drag,
                // while dx 20 and dy 30 leaves the gesture to vertical scrolling.
                if (draggedRow != null && abs(dx) > touchSlop && abs(dx) > abs(e.y - downY)) {
                    isDragging = true
                    rv.parent?.requestDisallowInterceptTouchEvent(true)
                }
            }
        }
        // Once this is true, RecyclerView sends the rest of the gesture to onTouchEvent instead of
        // scrolling.
        return isDragging
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        val row = draggedRow ?: return
        val width = row.getSwipeWidth()
        when (e.actionMasked) {
            MotionEvent.ACTION_MOVE ->
                row.needSwipeLayout().translationX = (startTranslation + e.x - downX).coerceIn(-width, 0f)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                isDragging = false
                // The row opens when more than half is revealed: with width 200, a translation of
                // -120 snaps open and -80 closes.
                if (-row.needSwipeLayout().translationX > width / 2) {
                    row.needSwipeLayout().animate().translationX(-width).start()
                    openRow = row
                } else {
                    close(row)
                }
            }
        }
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}

    /** Closes the open row at once, e.g. before the list data changes. */
    fun closeAll() {
        // No animation here, because the offset must already be 0 when rows are rebound or moved.
        openRow?.needSwipeLayout()?.let {
            it.animate().cancel()
            it.translationX = 0f
        }
        openRow = null
    }

    private fun close(row: SwipeHelper.SwipeLayoutTypeCallBack?) {
        row?.needSwipeLayout()?.animate()?.translationX(0f)?.start()
        if (openRow === row) openRow = null
    }

    companion object {
        fun attach(recyclerView: RecyclerView?): SwipeController? {
            recyclerView ?: return null
            return SwipeController(recyclerView).also { controller ->
                recyclerView.addOnItemTouchListener(controller)
                // Resets recycled views so a reused holder never shows open, and drops it as
                // openRow.
                recyclerView.addRecyclerListener { holder ->
                    (holder as? SwipeHelper.SwipeLayoutTypeCallBack)?.needSwipeLayout()?.translationX = 0f
                    if (controller.openRow === holder) controller.openRow = null
                }
            }
        }
    }
}
