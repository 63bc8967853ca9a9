/*
 * Shows channel notifications in a RecyclerView where each row can slide aside to reveal a delete
 * button. Rows come from refreshDataList, which replaces or extends the adapter's own list. Every
 * change is reported through the proxyNotify calls of SwipeProxyAdapter. Each RecViewHolder tells
 * SwipeHelper which view slides and how far. Tapping the delete button removes the row and reports
 * it to DeletedItemListener, while tapping the row body goes to the click listener with the
 * notification as the view tag.
 */
package tw.com.pelnenor.storytime.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.model.response.ChannelNotification
import tw.com.pelnenor.storytime.util.UiUtil
import tw.com.pelnenor.storytime.view.custom.swipe.SwipeHelper
import tw.com.pelnenor.storytime.view.custom.swipe.SwipeProxyAdapter
import java.util.Date

class SwipeNotificationItemAdapter(private val context: Context, private val mOnClickListener: View.OnClickListener?) :
    SwipeProxyAdapter<SwipeNotificationItemAdapter.RecViewHolder>() {

    companion object {
        /**
         * Converts dp to pixels and rounds to the nearest whole pixel, e.g. 10dp at density 2.75
         * gives 27.5 + 0.5 = 28.0, so 28.
         */
        fun dip2px(context: Context, dpValue: Float): Int {
            val scale = context.resources.displayMetrics.density
            return (dpValue * scale + 0.5f).toInt()
        }
    }

    /**
     * Called only after the row is already gone, so isEmpty describes the list after the removal.
     */
    interface DeletedItemListener {
        fun deleted(notificationId: Int, isEmpty: Boolean)
    }

    private var deletedItemListener: DeletedItemListener? = null

    /**
     * Owned by the adapter and changed only by refreshDataList and removeDataByPosition, so the
     * row count always matches what was last reported.
     */
    private val dataList: MutableList<ChannelNotification> = arrayListOf()
    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)

    fun setDeletedItemListener(deletedItemListener: DeletedItemListener?) {
        this.deletedItemListener = deletedItemListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecViewHolder {
        val view: View = layoutInflater.inflate(R.layout.item_notification, parent, false)
        return RecViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecViewHolder, position: Int) {
        val adapterPosition = holder.adapterPosition
        val notification: ChannelNotification = dataList[adapterPosition]
        // The row index is read again when the button is tapped, because earlier deletions may
        // have shifted this row since it was bound.
        holder.slide.setOnClickListener {
            if (notification.id != null) {
                removeDataByPosition(holder.adapterPosition)
                // The empty check runs after the removal, so deleting the only remaining row
                // reports true.
                deletedItemListener?.deleted(notification.id!!, dataList.isEmpty())
            }
        }
        holder.textTitle?.text = notification.title
        if (notification.createdAt != null) {
            val createdAt: Date? = UiUtil.StringToDate(notification.createdAt, UiUtil.dateFormat1)
            holder.textDate?.text = UiUtil.dateToString(createdAt, UiUtil.dateFormat3)
        }
        // Both states are set on every bind, so a recycled row never keeps the selection state of
        // the notification it showed before.
        if (notification.isRead) {
            holder?.itemView?.isSelected = true
            holder?.viewUnReadRedDot?.isSelected = true
        } else {
            holder?.itemView?.isSelected = false
            holder?.viewUnReadRedDot?.isSelected = false
        }
        holder?.viewNotification?.setOnClickListener(mOnClickListener)
        // The shared click listener reads this tag to know which notification was tapped.
        holder?.viewNotification?.tag = notification
    }

    /**
     * When refresh is true the list is replaced, otherwise the new items are appended. A null list
     * throws at the !! call.
     */
    fun refreshDataList(list: List<ChannelNotification>?, refresh: Boolean) {
        if (refresh) {
            dataList.clear()
        }
        dataList.addAll(list!!)
        proxyNotifyDataSetChanged()
    }

    fun removeDataByPosition(position: Int) {
        // Indexes outside the list, such as the -1 a detached holder reports, are ignored.
        if (position >= 0 && position < dataList.size) {
            dataList.removeAt(position)
            proxyNotifyItemRemoved(position)
            proxyNotifyDataSetChanged()
        }
    }

    override fun getItemCount() = dataList.size

    inner class RecViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), SwipeHelper.SwipeLayoutTypeCallBack {

        var viewNotification: View
        var slide: TextView
        var viewUnReadRedDot: View?
        var textTitle: TextView?
        var textDate: TextView?
        var imgNext: ImageView?

        init {
            viewNotification = itemView.findViewById(R.id.item_notification)
            slide = itemView.findViewById(R.id.item_slide)
            viewUnReadRedDot = itemView?.findViewById(R.id.view_unread_red_dot)
            textTitle = itemView?.findViewById(R.id.text_notification_title)
            textDate = itemView?.findViewById(R.id.text_notification_date)
            imgNext = itemView?.findViewById(R.id.img_notification_next)
        }

        /**
         * The row slides exactly the width of the delete button, so the button is just fully
         * revealed.
         */
        override fun getSwipeWidth(): Float {
            return slide.width.toFloat()
        }

        override fun needSwipeLayout(): View {
            return viewNotification
        }

        override fun onScreenView(): View {
            return viewNotification
        }
    }
}
