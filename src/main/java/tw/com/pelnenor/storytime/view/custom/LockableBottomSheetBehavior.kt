/*
 * Wraps BottomSheetBehavior so that each touch and nested-scroll entry point first checks
 * swipeEnabled. When it is false the super call is skipped, so the sheet neither intercepts
 * touches, drags nor follows nested scrolling, while setting its state in code is left untouched.
 */
package tw.com.pelnenor.storytime.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * A BottomSheetBehavior whose dragging can be switched off ([swipeEnabled]); set it on a layout
 * with app:layout_behavior.
 */
class LockableBottomSheetBehavior<V : View> : BottomSheetBehavior<V> {

    var swipeEnabled = true

    constructor() : super()

    /**
     * CoordinatorLayout uses this constructor when it builds the behavior from
     * app:layout_behavior.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean =
        swipeEnabled && super.onInterceptTouchEvent(parent, child, event)

    override fun onTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean =
        swipeEnabled && super.onTouchEvent(parent, child, event)

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout, child: V, directTargetChild: View, target: View, axes: Int, type: Int
    ): Boolean = swipeEnabled && super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type)
}
