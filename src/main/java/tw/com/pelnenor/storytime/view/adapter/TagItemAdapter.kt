/*
 * Lists tags and marks the ones whose ids appear in the selected-id list. On each bind the adapter
 * checks the tag's id against that list and gives the result to the holder before the tag data is
 * bound.
 */
package tw.com.pelnenor.storytime.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.model.response.TagsResponse.Tag
import tw.com.pelnenor.storytime.view.adapter.viewholder.BaseAdapterViewHolder
import tw.com.pelnenor.storytime.view.adapter.viewholder.TagItemViewHolder

class TagItemAdapter(onClickListener: View.OnClickListener?) :
    BaseRecyclerViewAdapter<Tag, BaseAdapterViewHolder<Tag>>(onClickListener) {

    var selectedTagId: List<Int?> = arrayListOf()

    fun setIsSelectList(isSelectList: List<Int?>) {
        // Takes a copy, so later changes to the caller's list do not change the selection. Rows
        // already on screen only update when they are bound again.
        selectedTagId = isSelectList.toMutableList()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagItemViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_tag_family_edit, parent, false)
        return TagItemViewHolder(view, onClickListener)
     }

     override fun onBindViewHolder(holder: BaseAdapterViewHolder<Tag>, position: Int) {
        (holder as? TagItemViewHolder)?.apply {
            val data = getData(position)
            setIsSelect(checkIsSelect(data))
            bindViews(data)
        }
     }

    private fun checkIsSelect(currentTag: Tag): Boolean {
        // Because both sides may be null, a tag with a null id counts as selected if the list
        // holds a null.
        return selectedTagId.contains(currentTag.id)
    }
 }
