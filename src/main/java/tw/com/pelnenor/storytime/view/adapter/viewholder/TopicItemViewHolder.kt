/*
 * Shows one topic with its background image and title. Clicks on the inner view are logged with
 * the topic's details and then passed to the outer listener.
 */
package tw.com.pelnenor.storytime.view.adapter.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.model.local.TopicVO
import tw.com.pelnenor.storytime.tracking.LogService
import tw.com.pelnenor.storytime.util.helper.ImageLoaderHelper

class TopicItemViewHolder(itemView: View, private val mOnClickListener: View.OnClickListener?): BaseAdapterViewHolder<TopicVO>(itemView){

    private var mTitle: TextView? = null
    private var mImgBackground: ImageView? = null
    private var mView: View? = null
    private var mTopicVO: TopicVO? = null
    /**
     * Logs only when both the bound topic's id and position are set. Position is sent 1-based, so
     * position 0 reports "1".
     */
    private val onChildClickListener = View.OnClickListener {
        mTopicVO?.id?.let {
            position?.let {
                LogService.getInstance().clickTopic(mTopicVO!!.id.toString(), mTopicVO?.title, (it + 1).toString())
            }
        }
        mOnClickListener?.onClick(it)
    }

    /**
     * This is read at click time, not at bind time, so it must be set before the user taps.
     */
    var position: Int? = null

    init {
        findViews()
    }

    override fun findViews() {
        mImgBackground = itemView.findViewById(R.id.img_background)
        mTitle = itemView.findViewById(R.id.text_title)
        mView = itemView.findViewById(R.id.view_item)
        mView?.setOnClickListener(onChildClickListener)
    }

    override fun bindViews(data: TopicVO){
        mTopicVO = data

        // mImgBackground must have been found in findViews, or the !! throws.
        ImageLoaderHelper.getInstance().loadImage(context, data.imagePath, 0, mImgBackground!!)
        mTitle?.text = data.title

        mView?.tag = bundleOf(
                "id" to data.id,
                "title" to data.title
        )
    }
}
