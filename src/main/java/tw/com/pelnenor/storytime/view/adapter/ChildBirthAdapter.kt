/*
 * Lists Bundles whose "style" key picks the row kind. Year and month rows use a holder built on a
 * nested recycler layout, and the footer uses a single item layout. At bind time each non-footer
 * holder gets the current child year and its own view type, so one holder class serves both year
 * and month rows.
 */
package tw.com.pelnenor.storytime.view.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.view.adapter.viewholder.BaseAdapterViewHolder
import tw.com.pelnenor.storytime.view.adapter.viewholder.ChildBirthFooterViewHolder
import tw.com.pelnenor.storytime.view.adapter.viewholder.ChildBirthViewHolder

class ChildBirthAdapter(l: View.OnClickListener?) : BaseRecyclerViewAdapter<Bundle, BaseAdapterViewHolder<Bundle>>(l) {
    private var currentChildYear: Int? = null

    object DataType {
        const val BIRTH_YEAR = 1
        const val BIRTH_MONTH = 2
        const val FOOTER = 3
    }

    fun setCurrentChildYear(year: Int?) {
        currentChildYear = year
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseAdapterViewHolder<Bundle> {
        val inflater = LayoutInflater.from(parent.context)
        val viewHolder: BaseAdapterViewHolder<Bundle>
        // The listener must be non-null when the adapter is built; otherwise creating the first
        // holder throws.
        val l = onClickListener!!

        when (viewType) {
            DataType.BIRTH_YEAR, DataType.BIRTH_MONTH -> {
                val view = inflater.inflate(R.layout.layer_recyclerview, parent, false)
                viewHolder = ChildBirthViewHolder(view, l)
            }
            DataType.FOOTER -> {
                val view = inflater.inflate(R.layout.item_birth, parent, false)
            viewHolder = ChildBirthFooterViewHolder(view, l)
            }
            else -> {
                val view = inflater.inflate(R.layout.layer_recyclerview, parent, false)
                viewHolder = ChildBirthViewHolder(view, l)
            }
        }

        return viewHolder
    }

    override fun onBindViewHolder(holder: BaseAdapterViewHolder<Bundle>, position: Int) {
        val data = getData(position)
        when (holder) {
            is ChildBirthViewHolder -> {
                holder.setCurrentChildYear(currentChildYear)
                // getItemViewType is read again so the holder knows whether it is a year row or a
                // month row.
                holder.setViewType(getItemViewType(position))
            }
        }
        holder.bindViews(data)
    }

    override fun getItemViewType(pos: Int): Int {
        return getData(pos).getInt("style")
    }

    /**
     * Uses the position as the id, so an item's id changes when rows shift.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
