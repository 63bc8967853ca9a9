/*
 * Wraps the window callback that is in place when the object is built, so touch input can be
 * observed without changing how the window behaves. Every touch reaches the BehaviorDetector first
 * and is then forwarded, so the detector sees events whether or not the original callback consumes
 * them. All other callbacks are passed through unchanged with their return values. The wrapped
 * callback is read during construction, so the object has to be created before it is set as the
 * window's callback; reading it afterwards would make each method call itself.
 */
package com.minevel.aideal

import android.content.Context
import android.view.ActionMode
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.SearchEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import com.minevel.aideal.ext.getWindow

@Suppress("EmptyFunctionBlock")
internal class WindowCallback(
    context: Context,
    behaviorLogger: BehaviorLogger,
    scrollView: View?
) : Window.Callback {

    /**
     * Built from the same context and logger. It receives the raw touch stream but has no say in
     * whether an event is consumed.
     */
    private val behaviorDetector: BehaviorDetector =
        BehaviorDetector(context, behaviorLogger)

    /**
     * Callback taken from the context's window at init; every override delegates to it.
     */
    private val originalCallback: Window.Callback

    init {
        originalCallback = context.getWindow().callback
        // scrollView may be null and is passed on as given.
        behaviorDetector.setScrollableView(scrollView)
    }

    /**
     * The return value comes only from the original callback, so observing a touch never changes
     * whether it is handled.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        behaviorDetector.onTouchEvent(event)
        return originalCallback.dispatchTouchEvent(event)
    }

    override fun onActionModeFinished(mode: ActionMode?) {
        originalCallback.onActionModeFinished(mode)
    }

    override fun onCreatePanelView(featureId: Int): View? {
        return originalCallback.onCreatePanelView(featureId)
    }

    override fun onCreatePanelMenu(featureId: Int, menu: Menu): Boolean {
        return originalCallback.onCreatePanelMenu(featureId, menu)
    }

    /**
     * Returning the original callback's mode, null included, keeps action-mode handling as the
     * activity defines it.
     */
    override fun onWindowStartingActionMode(callback: ActionMode.Callback?): ActionMode? {
        return originalCallback.onWindowStartingActionMode(callback)
    }

    override fun onWindowStartingActionMode(callback: ActionMode.Callback?, type: Int): ActionMode? {
        return originalCallback.onWindowStartingActionMode(callback, type)
    }

    override fun onAttachedToWindow() {
        originalCallback.onAttachedToWindow()
    }

    override fun dispatchGenericMotionEvent(event: MotionEvent?): Boolean {
        return originalCallback.dispatchGenericMotionEvent(event)
    }

    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent?): Boolean {
        return originalCallback.dispatchPopulateAccessibilityEvent(event)
    }

    override fun dispatchTrackballEvent(event: MotionEvent?): Boolean {
        return originalCallback.dispatchTrackballEvent(event)
    }

    override fun dispatchKeyShortcutEvent(event: KeyEvent?): Boolean {
        return originalCallback.dispatchKeyShortcutEvent(event)
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        return originalCallback.dispatchKeyEvent(event)
    }

    override fun onMenuOpened(featureId: Int, menu: Menu): Boolean {
        return originalCallback.onMenuOpened(featureId, menu)
    }

    override fun onPanelClosed(featureId: Int, menu: Menu) {
        originalCallback.onPanelClosed(featureId, menu)
    }

    override fun onMenuItemSelected(featureId: Int, item: MenuItem): Boolean {
        return originalCallback.onMenuItemSelected(featureId, item)
    }

    override fun onDetachedFromWindow() {
        originalCallback.onDetachedFromWindow()
    }

    override fun onPreparePanel(featureId: Int, view: View?, menu: Menu): Boolean {
        return originalCallback.onPreparePanel(featureId, view, menu)
    }

    override fun onWindowAttributesChanged(attrs: WindowManager.LayoutParams?) {
        originalCallback.onWindowAttributesChanged(attrs)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        originalCallback.onWindowFocusChanged(hasFocus)
    }

    override fun onContentChanged() {
        originalCallback.onContentChanged()
    }

    override fun onSearchRequested(): Boolean {
        return originalCallback.onSearchRequested()
    }

    /**
     * Each search overload goes to the matching overload on the original callback.
     */
    override fun onSearchRequested(searchEvent: SearchEvent?): Boolean {
        return originalCallback.onSearchRequested(searchEvent)
    }

    override fun onActionModeStarted(mode: ActionMode?) {
        originalCallback.onActionModeStarted(mode)
    }

}
