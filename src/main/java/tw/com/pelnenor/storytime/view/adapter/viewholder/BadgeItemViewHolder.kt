/*
 * Binds a quest badge into a cell by loading its drawable and showing the play/listen marker only
 * for lit-up badges. It also records the badge state in the item's tags so the shared click
 * listener can tell lit and unlit badges apart.
 */
package tw.com.pelnenor.storytime.view.adapter.viewholder

import android.view.View
import android.widget.ImageView

import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.model.response.QuestResponse
import tw.com.pelnenor.storytime.util.helper.ImageLoaderHelper

class BadgeItemViewHolder(itemView: View, private val mOnClickListener: View.OnClickListener?) : BaseAdapterViewHolder<QuestResponse.BadgeVO>(itemView) {
    private var imgBadge: ImageView? = null
    private var viewPlayListen: View? = null
    override fun findViews() {
        imgBadge = itemView.findViewById(R.id.img_badge)
        viewPlayListen = itemView.findViewById(R.id.view_play_listen)
        itemView.id = R.id.view_badge
    }

    override fun bindViews(data: QuestResponse.BadgeVO) {
        // Clears any selection state left on a recycled item view.
        if (itemView.isSelected) {
            itemView.isSelected = false
        }
        // A badge without a drawable is made inert, with no tag and no click listener.
        if (data.imageDrawable == null) {
            viewPlayListen?.visibility = View.GONE
            itemView.tag = null
            itemView.setOnClickListener(null)
            return
        }
        val imageLoaderHelper = ImageLoaderHelper.getInstance()
        imageLoaderHelper.loadImageWithDrawable(context, data.imageDrawable!!, imgBadge!!)
        if (data.isLightUp) {
            viewPlayListen?.visibility = View.VISIBLE
            // The plain tag holds the id of the keyed tag that carries the badge name
            itemView.tag = R.id.album
            itemView.setTag(R.id.album, data.name)
        } else {
            viewPlayListen?.visibility = View.GONE
            itemView.tag = R.id.scan
            itemView.setTag(R.id.scan, data.name)
        }
        itemView.setOnClickListener(mOnClickListener)
    }

    /**
     * Runs findViews again because the `= null` initializers above run after the base
     * constructor's call and clear what it found.
     */
    init {
        findViews()
    }
}
