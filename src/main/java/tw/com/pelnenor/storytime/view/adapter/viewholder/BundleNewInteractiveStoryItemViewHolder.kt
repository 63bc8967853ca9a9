/*
 * Binds one interactive-story entry on the home list from a Bundle whose "data" entry holds a
 * HomeVO.Item. It shows the image, title and summary, and the new tag if enabled. It tags the item
 * view with the item so the click listener passed in can read it. Each bind also reports a
 * home-view event to HomeListTrackingHelper and LogService, but only when the helper's viewed-item
 * count grows after the item is added. setIsShowNewTag must be called before bindViews for the tag
 * to take effect.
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

//首頁-互動故事-item
class BundleNewInteractiveStoryItemViewHolder(itemView: View, private val mOnClickListener: View.OnClickListener?) : BaseAdapterViewHolder<Bundle>(itemView) {
    private var mAlbumPic: ImageView? = null
    private var mInfo: TextView? = null
    private var mName: TextView? = null
    private var mTextNewTag: TextView? = null
    /**
     * Read only in bindViews and false until setIsShowNewTag is called, so without that call the
     * new tag is hidden.
     */
    private var mIsShowNewTag = false

    fun setIsShowNewTag(isShowNewTag: Boolean) {
        mIsShowNewTag = isShowNewTag
    }

    init {
        findViews()
    }

    override fun findViews() {
       mInfo = itemView.findViewById(R.id.text_info)
        mName= itemView.findViewById(R.id.text_name)
        mAlbumPic= itemView.findViewById(R.id.img_pic)
        mTextNewTag= itemView.findViewById(R.id.view_interactive_new_tag)
        // All item views share the id R.id.view_item and the same listener, which receives this
        // view as the click source.
        itemView.id = R.id.view_item
        itemView.setOnClickListener(mOnClickListener)
    }

    override fun bindViews(model: Bundle) {
        // With no "data" entry nothing is bound or tracked, and a value that is not a HomeVO.Item
        // throws at the cast below.
        val data = model.getSerializable("data")
        if (data != null) {
            val simpleInteractiveVO = data as HomeVO.Item
            val path = simpleInteractiveVO.imagePath
            ImageLoaderHelper.getInstance().loadImage(context, path, R.drawable.place_holder_album, mAlbumPic!!)
            val title = simpleInteractiveVO.title
            mName?.text = title
            mInfo?.text = simpleInteractiveVO.summary
            mTextNewTag?.visibility = if (mIsShowNewTag) View.VISIBLE else View.GONE
            itemView.setTag(R.id.interactiveStory, simpleInteractiveVO)
            sendHomeViewedTracking(simpleInteractiveVO)
        }
    }

    private fun sendHomeViewedTracking(data: HomeVO.Item) {
        if (data.parentViewType != null && data.parentViewPosition != null) {
            val trackingHelper = HomeListTrackingHelper.instance()
            val homeViewedItemSize = trackingHelper?.homeViewedItemSize
            // The viewed key is parentViewTitle followed by id; the count read before and after
            // this call tells whether the add changed anything.
            trackingHelper?.addHomeViewedItem(data.parentViewType!!, data.parentViewTitle + data.id)
            val afterViewedSize = trackingHelper?.homeViewedItemSize
            if (homeViewedItemSize != null && afterViewedSize != null && homeViewedItemSize < afterViewedSize) {
                // Positions are sent 1-based, e.g. parentViewPosition 0 and index 2 become "1" and
                // "3"; a null index becomes the text "null".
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
