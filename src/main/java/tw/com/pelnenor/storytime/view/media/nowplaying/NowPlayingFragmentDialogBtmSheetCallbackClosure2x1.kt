/*
 * Acts as a bottom sheet callback for the given NowPlayingFragment. Only a change to the collapsed
 * state triggers an action, and slide progress is ignored.
 */
package tw.com.pelnenor.storytime.view.media.nowplaying

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/** Dismisses the fragment's dialog once its bottom sheet collapses. */
class NowPlayingFragmentDialogBtmSheetCallbackClosure2x1 internal constructor(private val fragment: NowPlayingFragment) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
            // If the fragment has no dialog (null), nothing happens.
            fragment.dialog?.dismiss()
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
    }
}
