/*
 * Binds a HomeVO.Item from the Bundle's "data" entry into a home list card and tags it under
 * R.id.newAlbum for the click listener. Each bind also passes the item to HomeListTrackingHelper.
 * A home-view tracking event is logged only when that helper's recorded count grows.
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
import tw.com.pelnenor.storytime.util.helper.ImageLoaderHelper

class BundleHomeItemViewHolder(
    itemView: View,
    private val mOnClickListener: View.OnClickListener?
) : BaseAdapterViewHolder<Bundle>(itemView) {
    private var mAlbumPic: ImageView? = null
    private var mInfo: TextView? = null
    private var mName: TextView? = null
    override fun findViews() {
        mInfo = itemView.findViewById(R.id.text_info)
        mName = itemView.findViewById(R.id.text_name)
        mAlbumPic = itemView.findViewById<ImageView>(R.id.img_album)
        itemView.id = R.id.view_item
        // Attaches the real listener only on the second call from init, since mOnClickListener is
        // unset during the base constructor.
        itemView.setOnClickListener(mOnClickListener)
    }

    override fun bindViews(bundle: Bundle) {
        val album = bundle.getSerializable("data")
        album?.let {

            val homeRelatedAlbumVO = it as HomeVO.Item

            val imagePath = homeRelatedAlbumVO.imagePath
            val imageLoaderHelper = ImageLoaderHelper.getInstance()
            imageLoaderHelper.loadImage(
                context,
                imagePath,
                R.drawable.place_holder_album,
                mAlbumPic!!
            )
            val name = homeRelatedAlbumVO.title
            mName?.text = name
            val info = homeRelatedAlbumVO.summary
            mInfo?.text = info
            // Stores the raw serializable, not the cast HomeVO.Item, under R.id.newAlbum.
            itemView.setTag(R.id.newAlbum, album)
            sendHomeViewedTracking(homeRelatedAlbumVO)
        }
    }

    /**
     * Needs both parentViewType and parentViewPosition and returns silently when either is null.
     * It compares homeViewedItemSize before and after addHomeViewedItem, keyed by parentViewTitle
     * followed by the id, and logs only when the size grew. Rebinding an item whose key is already
     * recorded therefore sends nothing.
     */
    private fun sendHomeViewedTracking(data: HomeVO.Item) {
        val parentViewPosition = data.parentViewPosition
        val parentViewTitle = data.parentViewTitle
        val parentViewType = data.parentViewType
        val index = data.index
        if (parentViewType == null || parentViewPosition == null) {
            return
        }
        val homeListTrackingHelper = HomeListTrackingHelper.instance()
        val beforePostSize = homeListTrackingHelper?.homeViewedItemSize
        homeListTrackingHelper?.addHomeViewedItem(parentViewType, parentViewTitle + data.id)
        val afterPostSize = homeListTrackingHelper?.homeViewedItemSize
        // Only track items that were not viewed before
        if (beforePostSize != null && afterPostSize != null && beforePostSize < afterPostSize) {
            // Positions are sent 1-based: parentViewPosition 2 becomes "3". A null index becomes
            // the string "null" because index?.plus(1) is null before toString.
            LogService.getInstance()!!.viewHome(
                "首頁",
                (parentViewPosition + 1).toString(),
                homeListTrackingHelper.convertToTrackingPositionType(parentViewType),
                parentViewTitle,
                data.id.toString(),
                data.title,
                (index?.plus(1)).toString()
            )
        }
    }

    init {
        findViews()
    }
}
