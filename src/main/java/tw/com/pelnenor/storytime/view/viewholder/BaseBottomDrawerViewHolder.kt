/*
 * Shows and hides a bottom drawer: it slides contentView in from below the screen while fading
 * containerView in or out, then tells an optional listener when the drawer has opened or closed.
 * show and dismiss start two animators with the same duration. Only the content animator carries a
 * listener, and that listener updates isShowing, isInTransition and the root view's visibility.
 * Any call made while a transition runs is dropped rather than queued. The overloads that take
 * withAnim can skip animation entirely: they toggle visibility and isShowing at once and fire no
 * listener callback.
 */
package tw.com.pelnenor.storytime.view.viewholder

import android.animation.Animator
import android.view.View

import tw.com.pelnenor.storytime.util.AnimatorUtil
import tw.com.pelnenor.storytime.util.UiUtil

abstract class BaseBottomDrawerViewHolder<Data> : BaseViewHolder<Data> {
    var containerView: View? = null
        set(container) {
            field = container
            // Taps on the backdrop go through mDefaultClickListener, which reads
            // isCancelableTouchOutside at tap time, so the flag can change after the container is
            // set.
            container?.setOnClickListener(mDefaultClickListener)
        }

    var contentView: View? = null
    var isCancelableTouchOutside: Boolean = false

    var isShowing: Boolean = false
    /**
     * True from an animator's start until its end or cancel; show and dismiss return early while
     * it is set.
     */
    private var isInTransition: Boolean = false

    /**
     * In milliseconds; setAnimDuration only affects animators created after the call.
     */
    private val DEFAULT_ANIMATION_DURATION: Long = 460
    private var mDuration = DEFAULT_ANIMATION_DURATION

    private var mOnBottomDrawerStateListener: OnBottomDrawerStateListener? = null

    private val mDefaultClickListener = View.OnClickListener {
        if (isCancelableTouchOutside) {
            dismiss()
        }
    }

    private val mOpenAnimListener = object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            isInTransition = true
            // Set at the start so that a dismiss issued after the slide finishes passes its
            // isShowing check.
            isShowing = true
        }

        override fun onAnimationEnd(animation: Animator) {
            isInTransition = false
            visible = true
            notifyOpened()
        }

        // A cancel is handled like an end, so an interrupted open still leaves the root visible
        // and still reports onOpen.
        override fun onAnimationCancel(animation: Animator) {
            isInTransition = false
            visible = true
            notifyOpened()
        }

        override fun onAnimationRepeat(animation: Animator) {}
    }

    private val mCloseAnimListener = object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            isInTransition = true
        }

        override fun onAnimationEnd(animation: Animator) {
            isInTransition = false
            // isShowing stays true for the whole close slide and drops only once it finishes.
            isShowing = false
            visible = false
            notifyClosed()
        }

        override fun onAnimationCancel(animation: Animator) {
            isInTransition = false
            isShowing = false
            visible = false
            notifyClosed()
        }

        override fun onAnimationRepeat(animation: Animator) {}
    }

    constructor(layoutView: View) : super(layoutView)

    constructor(layoutView: View, onClickListener: View.OnClickListener?) : super(layoutView, onClickListener)

    fun setAnimDuration(duration: Long) {
        mDuration = duration
    }

    fun setOnBottomDrawerStateListener(onBottomDrawerStateListener: OnBottomDrawerStateListener?) {
        mOnBottomDrawerStateListener = onBottomDrawerStateListener
    }

    fun show() {
        if (isInTransition) return
        if (isShowing) return
        // The root is made visible before animating so the slide can be seen; the content moves
        // from screenHeight, fully below, up to 0.
        this.visible = true
        val screenHeight = UiUtil.screenHeight
        animContainerTransition(true)
        animContentViewTransition(screenHeight, 0, mOpenAnimListener)
    }

    /**
     * With animation requested, show() is used only when contentView exists. Otherwise the state
     * changes at once, the transition guard is bypassed and onOpen is not called.
     */
    fun show(withAnim: Boolean) {
        val contentView = this.contentView
        if (withAnim && contentView != null) {
            show()
        } else {
            this.visible = true
            isShowing = true
        }
    }

    /**
     * Mirror of show: for a screenHeight of 1920, the content moves from 0 down to 1920 px, and
     * the root is hidden only in the close listener.
     */
    fun dismiss() {
        if (isInTransition) return
        if (!isShowing) return
        val screenHeight = UiUtil.screenHeight
        animContainerTransition(false)
        animContentViewTransition(0, screenHeight, mCloseAnimListener)
    }

    fun dismiss(withAnim: Boolean) {
        val contentView = this.contentView
        if (withAnim && contentView != null) {
            dismiss()
        } else {
            this.visible = false
            isShowing = false
        }
    }

    /**
     * The fade has no listener of its own; drawer state follows the content animator alone.
     */
    private fun animContainerTransition(isShow: Boolean) {
        containerView?.let {
            val animator = if (isShow)
                AnimatorUtil.getFadeInAnimator(it, mDuration)
            else
                AnimatorUtil.getFadeOutAnimator(it, mDuration)
            animator.start()
        }
    }

    private fun animContentViewTransition(from: Int, to: Int, listener: Animator.AnimatorListener) {
        contentView?.let {
            val animator = AnimatorUtil.getTranslationYAnimator(it, from.toFloat(), to.toFloat(), mDuration)
            animator.addListener(listener)
            animator.start()
        }
    }

    /**
     * Maps true to VISIBLE and false to GONE on rootView; the getter treats INVISIBLE as not
     * visible.
     */
    private var visible: Boolean
        set(isVisible) {
            val visibility = if (isVisible) View.VISIBLE else View.GONE
            if (rootView.visibility != visibility) {
                rootView.visibility = visibility
            }
        }
        get() = rootView.visibility == View.VISIBLE

    private fun notifyOpened() {
        mOnBottomDrawerStateListener?.onOpen()
    }

    private fun notifyClosed() {
        mOnBottomDrawerStateListener?.onClose()
    }

    /**
     * Callbacks fire after the open or close animation ends or is cancelled, never on the
     * non-animated paths.
     */
    interface OnBottomDrawerStateListener {
        fun onOpen()

        fun onClose()
    }
}
