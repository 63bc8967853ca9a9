/*
 * Shows a list of IncludeStoriesVO stories using one of two holder kinds, chosen by a style flag,
 * and marks the row whose id matches the selected story id. The flags set through the setters are
 * read when holders are created and bound, so callers set them before data is shown or refreshed.
 * onItemMove reorders the shared base-class list in place for drag moves and notifies the move.
 */
package tw.com.pelnenor.storytime.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import java.util.Collections
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.model.local.IncludeStoriesVO
import tw.com.pelnenor.storytime.view.adapter.viewholder.AlbumStoryItemViewHolder
import tw.com.pelnenor.storytime.view.adapter.viewholder.AlbumStoryItemWithProgressViewHolder
import tw.com.pelnenor.storytime.view.adapter.viewholder.BaseAdapterViewHolder

class AlbumStoryListAdapter(onClickListener: View.OnClickListener?) : BaseRecyclerViewAdapter<IncludeStoriesVO, BaseAdapterViewHolder<IncludeStoriesVO>>(onClickListener) {
    private var isWithProgressStyle: Boolean = false
    private var selectStoryId: String? = null
    private var isShowPic: Boolean = false

    /**
     * Moves one item by swapping neighbours one step at a time, which shifts the items in between:
     * moving from 1 to 3 swaps (1,2) then (2,3), so [a,b,c,d] becomes [a,c,d,b]. Equal positions
     * run no swaps.
     */
    fun onItemMove(fromPosition: Int, toPosition: Int) {
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                Collections.swap(getDataList(), i, i + 1)
            }
        } else {
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(getDataList(), i, i - 1)
            }
        }

        notifyItemMoved(fromPosition, toPosition)
    }

    fun setWithProgressStyle(isWithProgress: Boolean) {
        isWithProgressStyle = isWithProgress
    }

    fun setSelectStoryItem(storyId: String?) {
        selectStoryId = storyId
    }

    fun isShowPic(isShow: Boolean) {
        isShowPic = isShow
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseAdapterViewHolder<IncludeStoriesVO> {
        val layoutInflater = LayoutInflater.from(parent.context)
        val viewHolder: BaseAdapterViewHolder<IncludeStoriesVO>
        // The holder kind depends only on this flag, not on viewType, so holders made before a
        // change are reused unchanged.
        if (isWithProgressStyle) {
            val view = layoutInflater.inflate(R.layout.item_album_story_list_with_progress, parent, false)
            viewHolder = AlbumStoryItemWithProgressViewHolder(view, onClickListener)
        } else {
            val view = layoutInflater.inflate(R.layout.item_album_story_list, parent, false)
            viewHolder = AlbumStoryItemViewHolder(view, onClickListener)
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: BaseAdapterViewHolder<IncludeStoriesVO>, position: Int) {
        val data = getData(position)
        // Other holder types get no picture or selection flag and are only bound.
        when (holder) {
            is AlbumStoryItemViewHolder -> {
                holder.isShowPic(isShowPic)
                // The id is compared as text through toString.
                holder.isItemSelect(checkIsSelect(data.id.toString()))
            }
            is AlbumStoryItemWithProgressViewHolder -> {
                holder.isShowPic(isShowPic)
                holder.isItemSelect(checkIsSelect(data.id.toString()))
            }
        }
        holder.bindViews(data)
    }

    /**
     * Returns true only when both ids are non-null and equal, so with no selection set, no row is
     * marked.
     */
    private fun checkIsSelect(currentStoryId: String?): Boolean {
        if (selectStoryId != null && currentStoryId != null) {
            return selectStoryId == currentStoryId
        }
        return false
    }
}
