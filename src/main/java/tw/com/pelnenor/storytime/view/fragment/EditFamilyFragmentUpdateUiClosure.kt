/*
 * Grid layout manager that refuses to scroll on both axes, so a RecyclerView using it never
 * scrolls its own content.
 */
package tw.com.pelnenor.storytime.view.fragment

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

class EditFamilyFragmentUpdateUiClosure internal constructor(
    context: Context?,
    spanCount: Int
) : GridLayoutManager(context, spanCount) {
    override fun canScrollVertically(): Boolean {
        return false
    }

    override fun canScrollHorizontally(): Boolean {
        return false
    }
}
