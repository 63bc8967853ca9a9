/*
 * Drives a RecyclerView of icon-and-text rows. Each item whose content and imagePath are both set
 * gets an icon row; any other item becomes an empty padding row. The list is held here, and
 * refreshList replaces it wholesale.
 */
package tw.com.pelnenor.storytime.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import tw.com.pelnenor.storytime.databinding.WidgetIconTextBinding
import tw.com.pelnenor.storytime.databinding.WidgetPaddingBinding
import tw.com.pelnenor.storytime.view.adapter.customLayout.CustomLayoutObject.CustomLayoutData.IconTextList.IconTextListItem

class IconTextListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        /**
         * Padding rows and icon rows use different view types, so RecyclerView never hands a
         * padding holder to an icon position or the reverse.
         */
        private const val TYPE_PADDING = -1
        private const val TYPE_ICON_TEXT = 1
    }

    private val dataList: MutableList<IconTextListItem> = ArrayList()

    override fun getItemViewType(position: Int): Int {

        // An item with content "Hi" and a null imagePath is typed TYPE_PADDING, so its text is
        // never shown. Both fields must be non-null to get an icon row.
        return if (dataList[position].content != null && dataList[position].imagePath != null) {
            TYPE_ICON_TEXT
        } else
            TYPE_PADDING
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_ICON_TEXT) {
            val inflate: WidgetIconTextBinding =
                WidgetIconTextBinding.inflate(inflater, parent, false)
            IconTextViewHolder(inflate)
        } else {
            val inflate = WidgetPaddingBinding.inflate(inflater, parent, false)
            PaddingViewHolder(inflate)
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Padding holders need no binding, so only icon rows receive data.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is IconTextViewHolder) {
            holder.bind(dataList[position].content, dataList[position].imagePath)
        }
    }

    /**
     * The items are copied into the adapter's own list, so later changes to newList do not reach
     * the adapter. Every row is then redrawn, because no finer change notice is sent.
     */
    fun refreshList(newList: MutableList<IconTextListItem>) {
        dataList.clear()
        dataList.addAll(newList)
        notifyDataSetChanged()
    }

    inner class IconTextViewHolder(private val itemBinding: WidgetIconTextBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        /**
         * Glide loads imagePath into the icon each time the row is bound, so a recycled view shows
         * this item's image rather than the previous one.
         */
        fun bind(content: String?, imagePath: String?) {
            Glide.with(itemBinding.icon.context)
                .load(imagePath)
                .into(itemBinding.icon)
            itemBinding.contentText.text = content
        }
    }

    inner class PaddingViewHolder(itemBinding: WidgetPaddingBinding) :
        RecyclerView.ViewHolder(itemBinding.root)
}
