/*
 * Holds the backing list, item count and click listeners for adapters whose holders extend
 * BaseAdapterViewHolder. Subclasses only create and bind holders, reading items through getData
 * and passing onClickListener to them. addData changes the list without notifying RecyclerView, so
 * callers notify it themselves or use refreshDataList.
 */
package tw.com.pelnenor.storytime.view.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import tw.com.pelnenor.storytime.view.adapter.viewholder.BaseAdapterViewHolder

abstract class BaseRecyclerViewAdapter<Data, VH : BaseAdapterViewHolder<Data>>(l: View.OnClickListener?) :
    RecyclerView.Adapter<VH>() {

    private val mDataList = ArrayList<Data>()
    private var mOnItemClickListener: onItemClickListener<Data>? = null
    protected var onClickListener = l

    open fun setOnItemClickListener(onItemClickListener: onItemClickListener<Data>) {
        this.mOnItemClickListener = onItemClickListener
    }

    fun getData(position: Int): Data {
        return mDataList[position]
    }

    fun clearData() {
        mDataList.clear()
    }

    fun addData(data: Data) {
        mDataList.add(data)
    }

    fun addData(dataList: List<Data>?) {
        if (dataList.isNullOrEmpty()) {
            return
        }
        mDataList.addAll(dataList)
    }

    fun refreshDataList(dataList: List<Data>?) {
        clearData()
        dataList?.let { addData(it) }
        // Replaces the whole list and redraws every row; a null or empty list leaves the adapter
        // empty.
        notifyDataSetChanged()
    }

    /**
     * Returns the live list, not a copy, so edits through it change what the adapter shows and
     * need a notify call.
     */
    fun getDataList(): MutableList<Data> {
        return mDataList
    }

    override fun onViewRecycled(holder: VH) {
        super.onViewRecycled(holder)
        // Calls the holder's release hook each time RecyclerView recycles it.
        holder.release()
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    fun getItemClickListener(): onItemClickListener<Data>? {
        return mOnItemClickListener
    }

    interface onItemClickListener<Data> {
        fun onItemClick(data: Data)
    }
}
