/*
 * Shows past search strings, one item_search_history row per entry. Each row holder gets the
 * constructor's listener and the string at its position.
 */
package tw.com.pelnenor.storytime.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.view.adapter.viewholder.SearchHistoryItemViewHolder

class SearchHistoryListAdapter(l: View.OnClickListener?) :
    BaseRecyclerViewAdapter<String, SearchHistoryItemViewHolder>(l) {

    /**
     * A single layout serves every row, so viewType is not used.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchHistoryItemViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(
            R.layout.item_search_history,
            parent, false)
        return SearchHistoryItemViewHolder(v, onClickListener)
    }

    /**
     * The holder receives the plain String that getData returns for this position.
     */
    override fun onBindViewHolder(holder: SearchHistoryItemViewHolder, position: Int) {
        holder.bindViews(getData(position))
    }

}
