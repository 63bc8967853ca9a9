/*
 * Gives every RecyclerView item the same four insets, passed to the constructor, no matter where
 * the item sits in the list.
 */
package tw.com.pelnenor.storytime.view.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Applies fixed spacing on each side of every item.
 */
class SpaceItemDecoration(private val mSpacingLeft: Int, private val mSpacingTop: Int, private val mSpacingRight: Int, private val mSpacingBottom: Int) :
    RecyclerView.ItemDecoration() {
    /**
     * The offsets ignore position, so neighbours add up: with top 8 and bottom 8, two rows end up
     * 16 apart, and the first and last items also get full padding.
     */
    override fun getItemOffsets(outRect: Rect, view: View, recyclerView: RecyclerView, state: RecyclerView.State) {
        outRect.left = mSpacingLeft
        outRect.top = mSpacingTop
        outRect.right = mSpacingRight
        outRect.bottom = mSpacingBottom
    }

}
