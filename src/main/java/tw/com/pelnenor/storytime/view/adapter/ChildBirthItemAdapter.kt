/*
 * Shows a list of ints as ChildBirthItemViewHolder rows from one layout, passing each holder the
 * view type last given to setViewType before binding its number.
 */
package tw.com.pelnenor.storytime.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.view.adapter.viewholder.BaseAdapterViewHolder
import tw.com.pelnenor.storytime.view.adapter.viewholder.ChildBirthItemViewHolder

class ChildBirthItemAdapter(l: View.OnClickListener?) : BaseRecyclerViewAdapter<Int, BaseAdapterViewHolder<Int>>(l) {
    /**
     * This is a value set by the caller, not RecyclerView's view type; it is null until set and is
     * forwarded to every holder.
     */
    private var viewType: Int? = null

    fun setViewType(viewType: Int?) {
        this.viewType = viewType
    }

    /**
     * The return type is narrowed to ChildBirthItemViewHolder, so the cast in onBindViewHolder
     * holds for every holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChildBirthItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_birth, parent, false)
        return ChildBirthItemViewHolder(view, onClickListener)
    }

    override fun onBindViewHolder(holder: BaseAdapterViewHolder<Int>, position: Int) {
        val data = getData(position)
        (holder as ChildBirthItemViewHolder).setViewType(viewType)
        holder.bindViews(data)
    }
}
