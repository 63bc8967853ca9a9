/*
 * Binds one searched story row from a Bundle by handing the drawing to an AlbumStoryItemViewHolder
 * built on the same itemView. The row is marked selected when its id matches the id stored through
 * setSelectStoryItem.
 */
package tw.com.pelnenor.storytime.view.adapter.viewholder

import android.os.Bundle
import android.view.View
import android.widget.TextView
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.model.local.IncludeStoriesVO

/**
 * 搜尋頁GALLERY的ViewHolder
 */
class SearchGalleryViewHolder(itemView: View, private val mOnClickListener: View.OnClickListener?)
    : BaseAdapterViewHolder<Bundle>(itemView) {

    private var textTitle: TextView? = null

    private var itemViewHolder: AlbumStoryItemViewHolder? = null

    private var selectStoryId: String? = null

    init {
        findViews()
    }

    /**
     * Call this before bindViews, because the stored id is only read when the next bind runs.
     */
    fun setSelectStoryItem(storyId: String?){
        selectStoryId = storyId
    }

    override fun findViews() {
        textTitle = itemView.findViewById(R.id.text_title)
        itemViewHolder = AlbumStoryItemViewHolder(this.itemView, mOnClickListener)
    }

    override fun bindViews(bundle: Bundle) {
        val vo = bundle.getSerializable("data") as IncludeStoriesVO
        itemViewHolder?.isShowPic(true)
        itemViewHolder?.isItemSelect(checkIsSelect(vo.id.toString()))
        itemViewHolder?.bindViews(vo)
    }

    /**
     * Returns true only when both ids are non-null and equal. For example, a selected "12" and a
     * current "12" match, while a null selection matches nothing.
     */
    private fun checkIsSelect(currentStoryId: String?) : Boolean{
        return selectStoryId != null && currentStoryId != null && selectStoryId == currentStoryId
    }

}
