/*
 * Drawer holder whose root must contain a FrameLayout with id bottom_drawer_container. init looks
 * that layout up once. addView and removeAllViews forward to it and do nothing when the lookup
 * found nothing.
 */
package tw.com.pelnenor.storytime.view.viewholder

import android.view.View
import android.widget.FrameLayout

import tw.com.pelnenor.storytime.R

class BottomDrawerContainerViewHolder(
    layoutView: View,
    onClickListener: View.OnClickListener? = null
) : BaseBottomDrawerViewHolder<Any>(layoutView, onClickListener) {
    private var mViewContainer: FrameLayout? = null

    init {
        findViews()
    }

    override fun findViews() {
        mViewContainer = rootView.findViewById(R.id.bottom_drawer_container)
    }

    fun addView(view: View?) {
        mViewContainer?.addView(view)
    }

    fun removeAllViews() {
        mViewContainer?.removeAllViews()
    }
}
