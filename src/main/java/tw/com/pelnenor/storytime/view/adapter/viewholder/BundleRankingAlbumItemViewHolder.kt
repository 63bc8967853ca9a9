/*
 * Binds one ranking-list album on the home page from a Bundle's "data" HomeVO.Item, showing its
 * image, title and rank. It tags the item view with the item and a 1-based position for the shared
 * click listener. After binding, it records the item with HomeListTrackingHelper under the parent
 * view type and the item index. It logs a home-view event only when that add made the helper's
 * viewed count grow.
 */
package tw.com.pelnenor.storytime.view.adapter.viewholder

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.model.local.HomeVO
import tw.com.pelnenor.storytime.tracking.LogService
import tw.com.pelnenor.storytime.tracking.helper.HomeListTrackingHelper
import tw.com.pelnenor.storytime.util.UiUtil
import tw.com.pelnenor.storytime.util.helper.ImageLoaderHelper

//首頁-排行榜-item
class BundleRankingAlbumItemViewHolder(itemView: View, private val mOnClickListener: View.OnClickListener?) : BaseAdapterViewHolder<Bundle>(itemView) {
    private var mAlbumPic: ImageView? = null
    private var mRank: TextView? = null
    private var mName: TextView? = null
    /**
     * Holds the adapter position plus one, e.g. 0 is stored as 1; until setPosition is called it
     * is null, and that null is what bindViews tags.
     */
    private var mPosition: Int? = null

    fun setPosition(position: Int) {
        mPosition = position + 1
    }

    init {
        findViews()
    }

    override fun findViews() {
        mRank= itemView.findViewById(R.id.text_rank)
        mName= itemView.findViewById(R.id.text_name)
        mAlbumPic= itemView.findViewById(R.id.img_album)
        itemView.id = R.id.view_item
        itemView.setOnClickListener(mOnClickListener)
        // Rank text sizing is set up once at construction from the auto_size_rank array, not on
        // each bind.
        UiUtil.autoSizing(context, mRank, R.array.auto_size_rank)
    }

    override fun bindViews(model: Bundle) {
        val data = model.getSerializable("data")
        if (data != null) {
            val simpleAlbumVO = data as HomeVO.Item
            val path = simpleAlbumVO.imagePath
            ImageLoaderHelper.getInstance().loadImage(context, path, R.drawable.place_holder_album, mAlbumPic!!)
            val title = simpleAlbumVO.title
            mName?.text = title
            mRank?.text = simpleAlbumVO.rank.toString()
            itemView.setTag(R.id.rankingAlbum, model.getSerializable("data"))
            // setPosition must run before bindViews, or the tag carries the previous or a null
            // position.
            itemView.setTag(R.id.position, mPosition)
            sendHomeViewedTracking(simpleAlbumVO)

        }
    }

    private fun sendHomeViewedTracking(data: HomeVO.Item) {
        if (data.parentViewType != null && data.parentViewPosition != null) {
            val trackingHelper = HomeListTrackingHelper.instance()
            val homeViewedItemSize = trackingHelper?.homeViewedItemSize
            // The key here is the item's index as text, not parentViewTitle plus id as in the
            // interactive-story holder.
            trackingHelper?.addHomeViewedItem(data.parentViewType!!, data.index.toString())
            val afterViewedSize = trackingHelper?.homeViewedItemSize
            if (homeViewedItemSize != null && afterViewedSize != null && homeViewedItemSize < afterViewedSize) {
                // Both positions are reported 1-based; a null index is sent as the text "null".
                LogService.getInstance()!!.viewHome(
                        "首頁",
                        (data.parentViewPosition?.plus(1)).toString(),
                        trackingHelper!!.convertToTrackingPositionType(data.parentViewType),
                        data.parentViewTitle,
                        data.id.toString(),
                        data.title,
                        (data.index?.plus(1)).toString()
                )
            }
        }
    }
}
