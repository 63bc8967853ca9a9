/*
 * Shows a related interactive story from the Bundle's "data" entry as a cover image and a name.
 * Only the play icon is clickable, and it carries the RelatedStory as its tag so the listener
 * knows which story to preview.
 */
package tw.com.pelnenor.storytime.view.adapter.viewholder

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.model.local.InteractiveStoryVO
import tw.com.pelnenor.storytime.util.helper.ImageLoaderHelper

class BundleInteractiveRelatedItemViewHolder(itemView: View, private val mOnClickListener: View.OnClickListener?) : BaseAdapterViewHolder<Bundle>(itemView) {
    private var mAlbumPic: ImageView? = null
    private var mName: TextView? = null
    private var mPlayStory: ImageView? = null
    override fun findViews() {
        mName = itemView.findViewById(R.id.text_story_name)
        mAlbumPic = itemView.findViewById<ImageView>(R.id.img_pic)
        mPlayStory = itemView.findViewById<ImageView>(R.id.img_play_preview_story)
        // The listener goes on the play icon, not on itemView, so tapping elsewhere in the row
        // does nothing here.
        mPlayStory?.setOnClickListener(mOnClickListener)
    }

    override fun bindViews(bundle: Bundle) {
        val serializable = bundle.getSerializable("data")
        if (serializable != null) {
            val story = serializable as InteractiveStoryVO.RelatedStory
            val url = story.albumImagePath
            // A null or empty image path skips the image load entirely.
            if (!TextUtils.isEmpty(url)) {
                ImageLoaderHelper.getInstance().loadImage(context, url,
                        R.drawable.place_holder_album, mAlbumPic!!)
            }
            val name = story.name
            mName?.text = name
            mPlayStory?.tag = serializable
        }
    }

    /**
     * Repeats findViews so the play icon gets the real listener, which is unset during the base
     * constructor's call.
     */
    init {
        findViews()
    }
}
