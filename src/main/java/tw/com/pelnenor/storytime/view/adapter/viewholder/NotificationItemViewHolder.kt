package tw.com.pelnenor.storytime.view.adapter.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.model.response.ChannelNotification
import tw.com.pelnenor.storytime.util.UiUtil

class NotificationItemViewHolder(
    itemView: View,
    private val mOnClickListener: View.OnClickListener?
) : BaseAdapterViewHolder<ChannelNotification>(itemView) {

    private var textTitle: TextView? = null
    private var textDate: TextView? = null
    private var imgNext: ImageView? = null
    private var viewUnReadRedDot: View? = null

    init {
        findViews()
    }

    override fun findViews() {
        viewUnReadRedDot = itemView.findViewById(R.id.view_unread_red_dot)
        textTitle = itemView.findViewById(R.id.text_notification_title)
        textDate = itemView.findViewById(R.id.text_notification_date)
        imgNext = itemView.findViewById(R.id.img_notification_next)
    }

    override fun bindViews(data: ChannelNotification) {
        textTitle?.text = data.title
        if (data.createdAt != null) {
            val date =
                UiUtil.StringToDate(data.createdAt, UiUtil.dateFormat1)
            val createDate = UiUtil.dateToString(date, UiUtil.dateFormat3)
            textDate?.text = createDate
        }

        if (data.isRead) {
            itemView.isSelected = true
            viewUnReadRedDot?.isSelected = true
        } else {
            itemView.isSelected = false
            viewUnReadRedDot?.isSelected = false
        }
        itemView.setOnClickListener(mOnClickListener)
        itemView.tag = data
    }
}
