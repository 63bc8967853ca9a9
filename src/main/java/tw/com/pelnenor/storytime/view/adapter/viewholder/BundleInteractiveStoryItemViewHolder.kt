/*
 * Binds an InteractiveStoryVO from the Bundle's "data" entry as an image, a title, a summary and
 * an optional "new" label. It stores the story under R.id.interactiveStory for the item-level
 * click listener. The label depends on a flag that must be set before bindViews runs.
 */
package tw.com.pelnenor.storytime.view.adapter.viewholder

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.model.local.InteractiveStoryVO
import tw.com.pelnenor.storytime.util.helper.ImageLoaderHelper

class BundleInteractiveStoryItemViewHolder(
        itemView: View,
        private val mOnClickListener: View.OnClickListener?
) : BaseAdapterViewHolder<Bundle>(itemView) {
    private var mAlbumPic: ImageView? = null
    private var mInfo: TextView? = null
    private var mName: TextView? = null
    /**
     * Defaults to false and is kept across rebinds of a recycled holder until setIsShowNewTag
     * changes it.
     */
    private var mIsShowNewTag = false
    private var mTextNewTag: TextView? = null
    /**
     * Takes effect only on the next bindViews call; it does not update a label already shown.
     */
    fun setIsShowNewTag(showNewTag: Boolean) {
        mIsShowNewTag = showNewTag
    }

    override fun findViews() {
        mInfo = itemView.findViewById<TextView>(R.id.text_info)
        mName = itemView.findViewById<TextView>(R.id.text_name)
        mAlbumPic = itemView.findViewById<ImageView>(R.id.img_pic)
        mTextNewTag = itemView.findViewById<TextView>(R.id.text_new_tag)
        itemView.id = R.id.view_item
        itemView.setOnClickListener(mOnClickListener)
    }

    override fun bindViews(bundle: Bundle) {
        val story = bundle.getSerializable("data")
        if (story != null) {
            val interactiveStory = story as InteractiveStoryVO
            val imagePath = interactiveStory.imagePath
            ImageLoaderHelper.getInstance().loadImage(context, imagePath,
                    R.drawable.place_holder_album, mAlbumPic!!)
            val name = interactiveStory.title
            mName?.text = name
            val contentInfo = interactiveStory.summary
            mInfo?.text = contentInfo
            // Both branches set visibility, so a recycled view never keeps a label from an earlier
            // story.
            if (mIsShowNewTag) {
                mTextNewTag?.visibility = View.VISIBLE
            } else {
                mTextNewTag?.visibility = View.GONE
            }
            itemView.setTag(R.id.interactiveStory, story)
        }
    }

    /**
     * Re-runs findViews because the field initializers above reset the views found during base
     * construction, and the listener was unset then.
     */
    init {
        findViews()
    }
}
