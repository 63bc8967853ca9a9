/*
 * Shows topics in a RecyclerView. Each row is inflated from item_topic, and every bind records the
 * row's position on the holder before binding that row's TopicVO.
 */
package tw.com.pelnenor.storytime.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.model.local.TopicVO
import tw.com.pelnenor.storytime.view.adapter.viewholder.TopicItemViewHolder

class TopicListAdapter(onClickListener: View.OnClickListener?) :
    BaseRecyclerViewAdapter<TopicVO, TopicItemViewHolder>(onClickListener) {

     override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopicItemViewHolder {
         val view = LayoutInflater.from(parent.context).inflate(R.layout.item_topic, parent, false)
        return TopicItemViewHolder(view, onClickListener)
     }

    override fun onBindViewHolder(holder: TopicItemViewHolder, position: Int) {
        holder.apply {
            // This is set on every bind, so the holder always knows the index it was last bound
            // at.
            this.position = position
            bindViews(getData(position))
        }
    }

 }
