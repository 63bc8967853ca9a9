/*
 * Base holder that finds child views when constructed and fills them in bindViews; subclasses
 * supply both, and release is an empty hook.
 */
package tw.com.pelnenor.storytime.view.adapter.viewholder

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import tw.com.pelnenor.storytime.view.adapter.BaseRecyclerViewAdapter

abstract class BaseAdapterViewHolder<Data>(itemView: View, private val onClickListener: View.OnClickListener? = null, private val mOnItemClickListener: BaseRecyclerViewAdapter.onItemClickListener<Data>? = null) : RecyclerView.ViewHolder(itemView) {
    var parentViewPosition: Int? = null

    protected abstract fun findViews()

    /**
     * 綁定資料
     *
     * @param data Data
     */
    abstract fun bindViews(data: Data)

    open fun release() {}

    protected val context: Context
        get() = itemView.context

    /**
     * Runs before subclass fields and constructor properties are set, so subclasses must call
     * findViews again.
     */
    init {
        findViews()
    }
}
