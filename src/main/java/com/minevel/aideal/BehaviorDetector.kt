/*
 * Passes each touch event to a gesture detector and a scale detector that share one
 * BehaviorListener, and hooks a scroll callback onto the scrollable view it is given so that each
 * scroll reaches BehaviorLogger.scroll as a height, a width and a vertical offset. Which height is
 * sent depends on the view type. A RecyclerView gets an added listener, while the other types get
 * their single scroll-change listener replaced, so calling setScrollableView again on a
 * RecyclerView stacks another hook.
 */
package com.minevel.aideal

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.webkit.WebView
import android.widget.AbsListView
import android.widget.GridView
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView

internal class BehaviorDetector(
    context: Context,
    private val behaviorLogger: BehaviorLogger
) {
    private val aidGestureListener = BehaviorListener()
    private val scaleGestureDetector = ScaleGestureDetector(context, aidGestureListener)
    private val gestureDetector = GestureDetector(context, aidGestureListener)

    /**
     * Both detectors see the same event, the plain gesture detector first, and their callbacks all
     * end up in aidGestureListener.
     */
    fun onTouchEvent(ev: MotionEvent) {
        gestureDetector.onTouchEvent(ev)
        scaleGestureDetector.onTouchEvent(ev)
    }

    fun setScrollableView(
        scrollView: View?
    ) {
        aidGestureListener.view = scrollView
        // The when takes the first matching branch, and ListView and GridView are subclasses of
        // AbsListView, so they must stay above the AbsListView branch. Any other view type, or
        // null, gets no scroll hook.
        when (scrollView) {
            is RecyclerView -> {
                scrollView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    // This flag belongs to each listener object, so every RecyclerView hooked here
                    // skips its own first onScrolled.
                    var firstScrolledEvent = true
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    }

                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        // the first callback comes from layout, not from the user scrolling
                        if (firstScrolledEvent) {
                            firstScrolledEvent = false
                            return
                        }
                        // For a RecyclerView the height is the computed total scroll range and the
                        // offset is the computed scroll offset, not the view's own height or
                        // scrollY.
                        behaviorLogger.scroll(
                            recyclerView.computeVerticalScrollRange(),
                            recyclerView.width,
                            recyclerView.computeVerticalScrollOffset()
                        )
                    }
                })
            }

            is WebView -> {
                scrollView.setOnScrollChangeListener { view, _, scrollY, _, _ ->
                    view as WebView
                    // For a WebView the height sent is contentHeight, the page's height, rather
                    // than the view's height; scrollY comes from the change callback.
                    behaviorLogger.scroll(
                        view.contentHeight,
                        view.width, scrollY
                    )
                }
            }

            is ListView -> {
                scrollView.setOnScrollChangeListener { view, _, scrollY, _, _ ->
                    view as ListView
                    // For the list-type views the height sent is the view's own height, so it
                    // stays the same as the user scrolls and only scrollY moves.
                    behaviorLogger.scroll(
                        view.height,
                        view.width, scrollY
                    )
                }
            }

            is GridView -> {
                scrollView.setOnScrollChangeListener { view, _, scrollY, _, _ ->
                    view as GridView
                    behaviorLogger.scroll(
                        view.height,
                        view.width, scrollY
                    )
                }
            }

            is AbsListView -> {
                scrollView.setOnScrollChangeListener { view, _, scrollY, _, _ ->
                    view as AbsListView
                    behaviorLogger.scroll(
                        view.height,
                        view.width, scrollY
                    )
                }
            }
        }
    }
}
