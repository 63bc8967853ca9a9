package tw.com.pelnenor.storytime.view.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts [spacing] between the items of a vertical list; with [includeEdge] also above the first
 * and below the last one.
 */
class SpacingItemDecoration(private val spacing: Int, private val includeEdge: Boolean) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (includeEdge) {
            if (position == 0) outRect.top = spacing
            outRect.bottom = spacing
        } else if (position > 0) {
            outRect.top = spacing
        }
    }
}
