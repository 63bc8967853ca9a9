/*
 * Shows the banner items from the bound Bundle in a horizontal, snapping carousel and moves it on
 * by itself every AUTO_SLIDE_INTERVAL milliseconds. bindViews tags the items, wires the adapter,
 * decoration, snap helper and layout manager, jumps to the start position and restarts the slide
 * loop, while release undoes that wiring. The snap helper callbacks share isDragBanner,
 * isScrollToBottom and mCurPosition with the loop. The loop pauses while the user drags and jumps
 * back once the end has been reached.
 */
package tw.com.pelnenor.storytime.view.adapter.viewholder

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import tw.com.pelnenor.storytime.databinding.LayerBannerBinding
import tw.com.pelnenor.storytime.extensions.screenWidthType
import tw.com.pelnenor.storytime.extensions.screenWidth
import tw.com.pelnenor.storytime.extensions.toDp
import tw.com.pelnenor.storytime.model.local.HomeVO
import tw.com.pelnenor.storytime.view.adapter.HomeListBannerAdapter
import tw.com.pelnenor.storytime.view.adapter.SpaceItemDecoration
import tw.com.pelnenor.storytime.view.base.isWide
import tw.com.pelnenor.storytime.view.custom.BannerSnapHelper

class HomeListBannerViewHolder(private val mBinding: LayerBannerBinding, private var mOnClickListener: View.OnClickListener? = null) : BaseAdapterViewHolder<Bundle>(mBinding.root) {
    private var mBannerItems: List<HomeVO.Item> = listOf()
    private var mBannerAdapter: HomeListBannerAdapter? = null
    /**
     * Handle to the auto-slide loop, kept so that each bind cancels the previous loop and only one
     * loop runs per holder.
     */
    private var mRoutineJob: Job? = null
    private var isDragBanner = false
    private var isScrollToBottom = false
    private var mCurPosition = 0
    private val AUTO_SLIDE_INTERVAL = 5000L
    private val mItemPadding = 10.toDp()
    // 設定banner間距
    private val mBannerDecoration by lazy {
        SpaceItemDecoration(mItemPadding, 0, mItemPadding, 0)
    }

    // 吸附 banner 相關事件
    private val snapHelper by lazy { object : BannerSnapHelper() {
        override fun onDragView() {
            isDragBanner = true
        }
        override fun onSnapIdle(pos: Int) {
            isDragBanner = false
            mCurPosition = pos
        }

        override fun onScrollToBottom() {
            this@HomeListBannerViewHolder.isScrollToBottom = true
        }
    }}

    /**
     * The start position equals the item count, so 4 banners start at adapter position 4, and the
     * loop jumps back here after reaching the end.
     */
    private val INIT_ITEMS_POSITION get() = mBannerItems.size
    /**
     * This is 0 until an adapter exists, which changes the centring offset in
     * smoothScrollToPositionWithOffset.
     */
    private val itemLayoutWidth get() = mBannerAdapter?.itemLayoutWidth ?: 0

    /**
     * Runs on the main thread in its own scope, so it stops only when mRoutineJob is cancelled by
     * bindViews or release.
     */
    private fun initIntervalJob() = CoroutineScope(Dispatchers.Main).launch {
        while (true) {
            delay(AUTO_SLIDE_INTERVAL)
            if (!isDragBanner) {
                // After the snap helper reports the end, jump back to the start position instead
                // of sliding further, then clear the flag so that the next tick slides normally.
                if (isScrollToBottom) {
                    smoothScrollToPositionWithOffset(INIT_ITEMS_POSITION)
                    isScrollToBottom = false
                } else {
                    // slide forward by one item width plus the spacing on both sides
                    val width = mBinding.rvBanner.findViewHolderForAdapterPosition(mCurPosition)?.itemView?.width ?: 0
                    mBinding.rvBanner.smoothScrollBy(width + mItemPadding * 2, 0)
                }
            }
        }
    }

    override fun findViews() { }

    override fun bindViews(data: Bundle) {
        val homeVO = data?.getSerializable("data") as? HomeVO
        mBannerItems = homeVO?.items ?: listOf()
        mCurPosition = INIT_ITEMS_POSITION
        if (mBannerAdapter == null) {
            mBannerAdapter = HomeListBannerAdapter()
        }
        // setting ParentViewType, ParentViewPosition, index
        mBannerItems.forEachIndexed{ index, item ->
            item.apply {
                parentViewType = HomeVO.HomeViewType.BANNER
                parentViewPosition = this@HomeListBannerViewHolder.parentViewPosition
                // Banner indexes start at 1, unlike the 0-based indexes of the other home rows.
                this.index = index + 1
            }
        }
        mBannerAdapter.apply {
            this?.isWideScreen = mBinding.root.context.screenWidthType.isWide()
            this?.items = homeVO?.items ?: listOf()
            this?.onClickListener = mOnClickListener
        }
        mBinding.rvBanner.apply {
            adapter = mBannerAdapter
            // Removing the decoration before adding it keeps repeated binds from stacking the same
            // spacing.
            removeItemDecoration(mBannerDecoration)
            addItemDecoration(mBannerDecoration)
            snapHelper.attachToRecyclerView(this)
            // The layout manager has to be set before the jump below, which acts only when it is a
            // LinearLayoutManager.
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }
        smoothScrollToPositionWithOffset(mCurPosition)

        mRoutineJob?.cancel()
        mRoutineJob = initIntervalJob()
    }

    override fun release() {
        mRoutineJob?.cancel()
        mRoutineJob = null
        // Detaches the snap callbacks, scroll listeners, adapter and decoration before the adapter
        // is destroyed.
        snapHelper.attachToRecyclerView(null)
        mBinding.rvBanner.apply {
            clearOnScrollListeners()
            adapter = null
            removeItemDecoration(mBannerDecoration)
        }
        mBannerAdapter?.destroy()
    }

    /**
     * Despite its name, this jumps without animation and puts the chosen item in the centre of the
     * screen: with screen 1080, item 800 and padding 20, the offset is 540 − (400 + 20) = 120, so
     * the item spans 140–940 around 540.
     */
    private fun smoothScrollToPositionWithOffset(position: Int = mCurPosition) {
        (mBinding.rvBanner.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(position, (context.screenWidth() / 2) - ((itemLayoutWidth / 2) + mItemPadding))
    }
}
