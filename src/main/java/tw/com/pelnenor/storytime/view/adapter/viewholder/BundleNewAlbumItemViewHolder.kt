/*
 * Binds a NewAlbumResponse recommendation card from the Bundle's "data" entry. It tags the card
 * with a copy carrying its display position and the position itself for the click listener. When
 * mIsNeedGA4 is true, it also logs a recommendation-view event naming the album in "extra".
 * Assigning mPosition stores one more than the value given and notifies the adapter's
 * OnRecommendAlbumListener.
 */
package tw.com.pelnenor.storytime.view.adapter.viewholder

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.allViews

import timber.log.Timber

import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.model.local.IncludeAlbumVO
import tw.com.pelnenor.storytime.model.response.NewAlbumResponse
import tw.com.pelnenor.storytime.tracking.LogService
import tw.com.pelnenor.storytime.util.helper.ImageLoaderHelper
import tw.com.pelnenor.storytime.view.adapter.BundleListAdapter

class BundleNewAlbumItemViewHolder(itemView: View, private val mOnClickListener: View.OnClickListener?, private val mBundleNewAlbumListener: BundleListAdapter.OnRecommendAlbumListener) : BaseAdapterViewHolder<Bundle>(itemView) {
    /**
     * The setter stores value + 1 and reports it: assigning 0 stores 1 and calls
     * onRecommendAlbum(1). The initial 1 bypasses the setter, so nothing is reported until the
     * first assignment.
     */
    var mPosition = 1
        set(mPosition) {
            field = mPosition + 1
            mBundleNewAlbumListener.onRecommendAlbum(field)
        }
    private var mAlbumPic: ImageView? = null
    private var mInfo: TextView? = null
    private var mName: TextView? = null
    /**
     * When false, bindViews still fills the card but sends no recommendation-view event.
     */
    var mIsNeedGA4 = true
    override fun findViews() {
        mInfo = itemView.findViewById<TextView>(R.id.text_info)
        mName = itemView.findViewById<TextView>(R.id.text_name)
        mAlbumPic = itemView.findViewById<ImageView>(R.id.img_album)
        itemView.id = R.id.view_item
        itemView.setOnClickListener(mOnClickListener)
    }

    override fun bindViews(data: Bundle) {
        Timber.d("bindViews data = $mPosition")
        Timber.e("bindViews data = " + itemView.id)
        Timber.e("bindViews data = " + itemView.id)
        // Throws ClassCastException if the item's root view is not a ViewGroup.
        val viewGroup = itemView as ViewGroup
        for (view in viewGroup.allViews) {
            Timber.e("bindViews data = " + view.javaClass.simpleName + "," + view.id)
        }
        val serializable = data.getSerializable("data")
        // The safe cast means a missing or non-NewAlbumResponse "data" entry skips binding and
        // tracking entirely.
        val albumVO = serializable as? NewAlbumResponse
        if (albumVO != null) {
            val updatePositionAlbumVO = albumVO.updatePosition(mPosition.toString())
            ImageLoaderHelper.getInstance().loadImage(context, updatePositionAlbumVO.imagePath,
                    R.drawable.place_holder_album, mAlbumPic!!)
            mName?.text = updatePositionAlbumVO.title
            mInfo?.text = updatePositionAlbumVO.summary
            itemView.tag = updatePositionAlbumVO
            // Reads the stored, already incremented value, so the tag matches the position passed
            // to updatePosition.
            itemView.setTag(R.id.position, mPosition)
            if (mIsNeedGA4) {
                sendViewRecommendationGA(data, updatePositionAlbumVO, mPosition)
            }
        }
    }

    /**
     * "extra" holds the album the recommendation came from. An IncludeAlbumVO has its title under
     * attributes, while a NewAlbumResponse has it directly. A missing entry or any other type
     * sends no event.
     */
    private fun sendViewRecommendationGA(bundle: Bundle, albumData: NewAlbumResponse, position: Int) {
        val any = bundle.getSerializable("extra") ?: return
        if (any is IncludeAlbumVO) {
            LogService.getInstance().viewRecommend(
                    albumData.title,
                    any.attributes?.title,
                    any.id.toString(),
                    position.toString(),
                    albumData.source)
        } else if (any is NewAlbumResponse) {
            LogService.getInstance().viewRecommend(
                    albumData.title,
                    any.title,
                    any.id.toString(),
                    position.toString(),
                    albumData.source)
        }
    }

    /**
     * Calls findViews again because the field initializers reset the views, and the click listener
     * was unset during the base constructor's call.
     */
    init {
        findViews()
    }
}
