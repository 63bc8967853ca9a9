/*
 * Wraps a toolbar layout by binding its child views at construction. All clickable icons route to
 * one shared listener, which tells them apart by view id. The public setters toggle each element's
 * visibility, set the title text or set the root background. If the constructor receives a null
 * layout, nothing is bound and every setter does nothing through safe calls. The share animation
 * plays when shown, unless AppConfig.clickedAnimationShare is already set.
 */
package tw.com.pelnenor.storytime.view.viewholder

import android.view.View
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.model.AppConfig
import tw.com.pelnenor.storytime.util.UiUtil

class ToolBarViewHolder(
    layoutView: View?,
    private val onClickListener: View.OnClickListener
) {
    /**
     * This holds the root layout view itself and is used only for setBackgroundColor.
     */
    private var mViewMain: View? = null
    private var mImgShare: View? = null
    private var mImgBack: View? = null
    private var mImgNotification: View? = null
    private var mImgMore: View? = null
    private var mImgSearch: View? = null
    private var mImgQuestion: View? = null
    private var mImgLogo: View? = null
    private var mLottieShare: LottieAnimationView? = null
    private var mTextTitle: TextView? = null

    /**
     * Binding happens here, so the setters work as soon as the holder is constructed.
     */
    init {
        findViews(layoutView)
    }

    fun setImgBackVisibility(isVisible: Boolean) {
        mImgBack?.visibility = getVisibility(isVisible)
    }

    fun setImgNotificationVisibility(isVisible: Boolean) {
        mImgNotification?.visibility = getVisibility(isVisible)
    }

    fun setImgShareVisibility(isVisible: Boolean) {
        mImgShare?.visibility = getVisibility(isVisible)
    }

    fun setImgSearchVisibility(isVisible: Boolean) {
        mImgSearch?.visibility = getVisibility(isVisible)
    }

    fun setImgQuestionVisibility(isVisible: Boolean) {
        mImgQuestion?.visibility = getVisibility(isVisible)
    }

    fun setImgMoreVisibility(isVisible: Boolean) {
        mImgMore?.visibility = getVisibility(isVisible)
    }

    fun setImgLogoVisibility(isVisible: Boolean) {
        mImgLogo?.visibility = getVisibility(isVisible)
    }

    fun setTextTitleVisibility(isVisible: Boolean) {
        mTextTitle?.visibility = getVisibility(isVisible)
    }

    fun setTextTitle(title: String?) {
        mTextTitle?.text = title
    }

    /**
     * The argument is passed to setBackgroundResource, so it must be a drawable or color resource
     * id, not a packed color value.
     */
    fun setBackgroundColor(backgroundColor: Int) {
        mViewMain?.setBackgroundResource(backgroundColor)
    }

    fun setLottieShareVisibility(isVisible: Boolean) {
        mLottieShare?.visibility = getVisibility(isVisible)
        // Hiding returns early and leaves the animation state untouched.
        if (!isVisible) return

        // The animation is loaded again from the share.json asset on every call that shows it.
        mLottieShare?.setAnimation("share.json")
        // Once the flag is set, the animation is cancelled instead of played, so it stops drawing
        // attention after the first click.
        if (AppConfig.clickedAnimationShare) {
            mLottieShare?.cancelAnimation()
        } else {
            mLottieShare?.playAnimation()
        }
    }

    private fun findViews(view: View?) {
        // With a null layout, all view fields stay null.
        if (view == null) return
        mViewMain = view
        mImgBack = view.findViewById(R.id.img_back)
        mImgNotification = view.findViewById(R.id.img_notification)
        mImgShare = view.findViewById(R.id.img_share)
        mImgMore = view.findViewById(R.id.img_more)
        mImgSearch = view.findViewById(R.id.img_search)
        mImgQuestion = view.findViewById(R.id.img_question)
        mImgLogo = view.findViewById(R.id.img_logo)
        mLottieShare = view.findViewById(R.id.view_lottie_share)
        mTextTitle = view.findViewById(R.id.text_title)

        // The title's text size is auto-sized using the auto_size_max_20 array resource.
        UiUtil.autoSizing(view.context, mTextTitle, R.array.auto_size_max_20)

        // The same listener is attached to every icon and the Lottie view, so the caller must
        // switch on view id.
        mImgBack?.setOnClickListener(onClickListener)
        mImgNotification?.setOnClickListener(onClickListener)
        mImgShare?.setOnClickListener(onClickListener)
        mImgMore?.setOnClickListener(onClickListener)
        mImgSearch?.setOnClickListener(onClickListener)
        mImgQuestion?.setOnClickListener(onClickListener)
        mImgLogo?.setOnClickListener(onClickListener)
        mLottieShare?.setOnClickListener(onClickListener)
    }

    /**
     * A false value maps to INVISIBLE rather than GONE, so hidden icons keep their space and the
     * toolbar layout doesn't shift.
     */
    private fun getVisibility(isVisible: Boolean) = if (isVisible) {
        View.VISIBLE
    } else {
        View.INVISIBLE
    }
}
