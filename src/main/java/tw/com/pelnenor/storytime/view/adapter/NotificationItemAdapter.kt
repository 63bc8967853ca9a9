/*
 * Lists ChannelNotification entries with one row layout, item_notification. The listener given to
 * the constructor is handed to every row holder, and each row is filled from the item at its
 * position.
 */
package tw.com.pelnenor.storytime.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.model.response.ChannelNotification
import tw.com.pelnenor.storytime.view.adapter.viewholder.BaseAdapterViewHolder
import tw.com.pelnenor.storytime.view.adapter.viewholder.NotificationItemViewHolder

class NotificationItemAdapter(l: View.OnClickListener?) : BaseRecyclerViewAdapter<ChannelNotification, BaseAdapterViewHolder<ChannelNotification>>(l) {

    /**
     * All rows share one layout, so viewType is not consulted. A null listener is passed through
     * unchanged.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_notification, parent, false)
        return NotificationItemViewHolder(view, onClickListener)
    }

    /**
     * The holder's bindViews draws the item returned by getData for this position.
     */
    override fun onBindViewHolder(holder: BaseAdapterViewHolder<ChannelNotification>, position: Int) {
        holder.bindViews(getData(position))
    }

}
