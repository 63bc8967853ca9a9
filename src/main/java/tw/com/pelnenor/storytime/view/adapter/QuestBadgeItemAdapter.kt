/*
 * Lists quest badges (BadgeVO) in a RecyclerView. Every row is inflated from item_badge, given the
 * constructor's click listener, and filled from the item at its position.
 */
package tw.com.pelnenor.storytime.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.model.response.QuestResponse.BadgeVO
import tw.com.pelnenor.storytime.view.adapter.viewholder.BadgeItemViewHolder
import tw.com.pelnenor.storytime.view.adapter.viewholder.BaseAdapterViewHolder

class QuestBadgeItemAdapter(l: View.OnClickListener?) :
    BaseRecyclerViewAdapter<BadgeVO, BaseAdapterViewHolder<BadgeVO>>(l) {

    /**
     * The return type is the base holder type, so a BadgeItemViewHolder is handed back through
     * that type. The viewType argument is not read.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseAdapterViewHolder<BadgeVO> {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_badge,
            parent,
            false
        )
        return BadgeItemViewHolder(view, onClickListener)
    }

    /**
     * The holder's bindViews draws the badge that getData returns for this position.
     */
    override fun onBindViewHolder(holder: BaseAdapterViewHolder<BadgeVO>, position: Int) {
        holder.bindViews(getData(position))
    }
}
