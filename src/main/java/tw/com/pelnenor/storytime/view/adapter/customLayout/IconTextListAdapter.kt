/*
 * A RecyclerView adapter that shows a list of icon-and-text rows. refreshList fills its internal
 * list and redraws everything. getItemViewType then decides per item whether it becomes an
 * icon-text row or a blank padding row. onCreateViewHolder inflates the matching binding, and
 * onBindViewHolder fills in only the icon-text rows.
 */
package tw.com.pelnenor.storytime.view.adapter.customLayout

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import tw.com.pelnenor.storytime.databinding.WidgetIconTextBinding
import tw.com.pelnenor.storytime.databinding.WidgetPaddingBinding
import tw.com.pelnenor.storytime.view.adapter.customLayout.CustomLayoutObject.CustomLayoutData.IconTextList.IconTextListItem

class IconTextListAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * The view type values only need to differ from each other. onCreateViewHolder treats any
         * value other than TYPE_ICON_TEXT as padding.
         */
        private const val TYPE_ICON_TEXT = 1
        private const val TYPE_PADDING = -1
    }

    private val dataList: MutableList<IconTextListItem> = mutableListOf()

    override fun getItemViewType(position: Int): Int {
        val dataInfo = dataList[position]
        return when {
            // Both fields must be non-null for an icon-text row. An item with content "Hi" and a
            // null imagePath becomes a padding row instead.
            dataInfo.content != null && dataInfo.imagePath != null -> TYPE_ICON_TEXT
            else -> TYPE_PADDING
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_ICON_TEXT -> {
                val itemBinding = WidgetIconTextBinding.inflate(layoutInflater, parent, false)
                IconTextViewHolder(itemBinding)
            }

            else -> {
                val itemBinding = WidgetPaddingBinding.inflate(layoutInflater, parent, false)
                PaddingViewHolder(itemBinding)
            }
        }
    }

    override fun getItemCount(): Int = dataList.size

    /**
     * Padding holders match no branch here, so they keep their inflated layout and show no item
     * data.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is IconTextViewHolder -> {
                holder.bind(dataList[position].content, dataList[position].imagePath)
            }
        }
    }

    /**
     * 繪製子項目(一般)
     */
    inner class IconTextViewHolder(private val itemBinding: WidgetIconTextBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {
        /**
         * Glide loads the image path asynchronously into the icon view, while the text is set at
         * once.
         */
        fun bind(content: String?, imagePath: String?) {
            Glide.with(itemBinding.icon.context)
                .load(imagePath)
                .into(itemBinding.icon)
            itemBinding.contentText.setText(content)
        }
    }

    /**
     * 繪製子項目(padding)
     */
    inner class PaddingViewHolder(itemBinding: WidgetPaddingBinding) :
        RecyclerView.ViewHolder(itemBinding.root)

    /**
     * Replaces the whole contents rather than merging. notifyDataSetChanged then rebinds every
     * row, with no per-item change animation.
     */
    fun refreshList(newList: List<IconTextListItem>) {
        dataList.clear()
        dataList.addAll(newList)
        notifyDataSetChanged()
    }
}
