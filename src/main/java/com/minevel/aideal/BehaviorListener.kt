package com.minevel.aideal

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View

/**
 * Implements every gesture and scale callback without recording anything, so the detectors that
 * use it only consume events. The view field is set from outside and is not read here.
 */
class BehaviorListener : GestureDetector.SimpleOnGestureListener(),
    ScaleGestureDetector.OnScaleGestureListener {
    var view: View? = null

    override fun onDoubleTap(e: MotionEvent): Boolean {
        return true
    }

    override fun onDoubleTapEvent(e: MotionEvent): Boolean {
        return true
    }

    override fun onDown(e: MotionEvent): Boolean {
        return true
    }

    override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        return true
    }

    override fun onLongPress(e: MotionEvent) {
    }

    /**
     * Returning false tells ScaleGestureDetector the event was not handled, so it keeps measuring
     * scale from the last handled event.
     */
    override fun onScale(detector: ScaleGestureDetector): Boolean {
        return false
    }

    /**
     * Returning true lets the detector go on reporting the pinch; false would make it ignore the
     * rest of that gesture.
     */
    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        return true
    }

    override fun onScaleEnd(detector: ScaleGestureDetector) {
    }

    override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        return true
    }

    override fun onShowPress(e: MotionEvent) {
    }

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        return true
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        return true
    }
}
