/*
 * Shows one year or month cell of the birth-date grid and stores its value as a view tag for the
 * click listener.
 */
package tw.com.pelnenor.storytime.view.adapter.viewholder

import android.view.View
import android.widget.TextView

import tw.com.pelnenor.storytime.R

class ChildBirthItemViewHolder(itemView: View, private val mOnClickListener: View.OnClickListener?) : BaseAdapterViewHolder<Int>(itemView) {
    private var textItem: TextView? = null
    private var viewType: Int? = null
    fun setViewType(viewType: Int?) {
        this.viewType = viewType
    }
    init {
        findViews()
    }
    override fun findViews() {
        textItem= itemView.findViewById(R.id.text_item)
        itemView.id = R.id.view_item
    }

    /**
     * setViewType must come first: 1 shows the year and tags R.id.year, and 2 appends 月 and tags
     * R.id.month. Any other value leaves the text and tags unchanged, but the listener is still
     * set.
     */
    override fun bindViews(model: Int) {
        //方便後續取年月資料
        if (viewType != null && viewType == 1) {
            val itemTitle = model.toString()
            textItem?.text = itemTitle
            itemView.setTag(R.id.year, model)
        } else if (viewType == 2) {
            val itemTitle = model.toString() + "月"
            textItem?.text = itemTitle
            itemView.setTag(R.id.month, model)
        }
        itemView.setOnClickListener(mOnClickListener)
    }
}
