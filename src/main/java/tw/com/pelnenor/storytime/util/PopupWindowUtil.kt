/*
 * Hint-bubble helpers. setKangPopupWindow inflates the bubble layout, sets its text and arrows and
 * wraps it in a PopupWindow, which the caller then shows. calculatePopWindowPos returns screen
 * coordinates that centre a view above or below an anchor. showArrow makes at most one of three
 * arrow images visible for a row.
 */
package tw.com.pelnenor.storytime.util

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import tw.com.pelnenor.storytime.databinding.ComponentPopupWindowBinding

object PopupWindowUtil {

    /**
     * A hint bubble (layout component_popup_window) with the mascot image and the given text.
     * The text is aligned by textGravity or arrowGravity; the tip arrow is shown above and/or below
     * the bubble, on the side given by arrowGravity (left, center or right).
     */
    fun setKangPopupWindow(
        context: Context,
        content: String,
        textGravity: Int,
        arrowGravity: Int,
        showUpTipView: Boolean,
        showDownTipView: Boolean,
        onDismissListener: () -> Unit,
        onClickListener: View.OnClickListener
    ): PopupWindow {
        val binding = ComponentPopupWindowBinding.inflate(LayoutInflater.from(context))
        binding.textContent.text = content
        // The two gravities are OR-ed, so the text also follows the arrow side. For example,
        // CENTER_VERTICAL with LEFT gives left-aligned, vertically centred text.
        binding.textContent.gravity = textGravity or arrowGravity
        // The side arrow and the new tag of the shared layout are always hidden by this builder.
        binding.leftArrow.visibility = View.GONE
        binding.viewNewTag.visibility = View.GONE
        showArrow(arrowGravity, showUpTipView, binding.topLeftArrow, binding.topCenterArrow, binding.topRightArrow)
        showArrow(arrowGravity, showDownTipView, binding.bottomLeftArrow, binding.bottomCenterArrow, binding.bottomRightArrow)
        binding.root.setOnClickListener(onClickListener)
        // WRAP_CONTENT in both directions lets the bubble size itself to its text.
        return PopupWindow(binding.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            // With a background drawable set and isOutsideTouchable on, a touch outside dismisses
            // the window, which then calls onDismissListener.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            isOutsideTouchable = true
            setOnDismissListener { onDismissListener() }
        }
    }

    /**
     * Screen position {x, y} that puts contentView centered above (Gravity.TOP) or below anchorView.
     */
    fun calculatePopWindowPos(anchorView: View, contentView: View, gravity: Int): IntArray {
        val anchorLocation = IntArray(2)
        anchorView.getLocationOnScreen(anchorLocation)
        // Measured with an UNSPECIFIED spec so that the content reports its natural size even
        // before it is laid out.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        // Example: an anchor at x 100 that is 200 wide, with content 120 wide, gives x = 100 + 40
        // = 140.
        val x = anchorLocation[0] + (anchorView.width - contentView.measuredWidth) / 2
        // TOP puts the content's bottom edge on the anchor's top, and any other gravity puts its
        // top on the anchor's bottom.
        val y = if (gravity == Gravity.TOP) anchorLocation[1] - contentView.measuredHeight
        else anchorLocation[1] + anchorView.height
        return intArrayOf(x, y)
    }

    private fun showArrow(gravity: Int, show: Boolean, left: ImageView, center: ImageView, right: ImageView) {
        // START and END are resolved as left-to-right, so START shows the left arrow.
        val horizontal = Gravity.getAbsoluteGravity(gravity, View.LAYOUT_DIRECTION_LTR) and Gravity.HORIZONTAL_GRAVITY_MASK
        left.visibility = if (show && horizontal == Gravity.LEFT) View.VISIBLE else View.GONE
        right.visibility = if (show && horizontal == Gravity.RIGHT) View.VISIBLE else View.GONE
        // Center is the fallback for any value that is neither left nor right, including no
        // horizontal gravity at all.
        center.visibility = if (show && horizontal != Gravity.LEFT && horizontal != Gravity.RIGHT) View.VISIBLE else View.GONE
    }
}
